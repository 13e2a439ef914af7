/*
 * Binds one membership fee option to its row views. A MemberFeeData passed to setMemberFee or
 * setVariable is stored, a dirty bit is set and a rebind is requested. Later, executeBindings
 * reads the fee text, selected state, amount and original amount, and writes price strings, text
 * colors, a background drawable and the original price's visibility. Bit 0x1 in mDirtyFlags marks
 * a new fee object and bit 0x2 marks a full invalidation. Either bit refreshes every fee-dependent
 * view, but only 0x2 applies the strike-through.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brarelor.module_mine.R;

import binding.BindingVariables;

import app.activity.BindingAdapters;

public class ItemVipChoiceBindingImpl extends ItemVipChoiceBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only etv_vip_on_sale is looked up by id, into slot 6. mapBindings fills the other slots
        // from the layout's bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etv_vip_on_sale, 6);
    }
    // views
    @NonNull
    public final com.brarelor.lib_base.weight.textview.ETextView tvOriginalPrice;
    /**
     * tvOriginalPrice and tvFee are held in this class rather than passed to the parent
     * constructor. They come from slots 4 and 5.
     */
    @NonNull
    public final com.brarelor.lib_base.weight.textview.ETextView tvFee;

    public ItemVipChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, with the root layout in slot 0 and etv_vip_on_sale in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemVipChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[6]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[3]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, so the views can take other
        // tags afterwards.
        this.rootLayout.setTag(null);
        this.tvPrice.setTag(null);
        this.tvRange.setTag(null);
        this.tvOriginalPrice = (com.brarelor.lib_base.weight.textview.ETextView) bindings[4];
        this.tvOriginalPrice.setTag(null);
        this.tvFee = (com.brarelor.lib_base.weight.textview.ETextView) bindings[5];
        this.tvFee.setTag(null);
        this.bgView.setTag(null);
        // Links the binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Forces the first executeBindings pass to write every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Dropping a pending 0x1 loses nothing, because
                // executeBindings treats 0x1 and 0x2 alike under the 0x3 mask, and 0x2 also
                // triggers the strike-through.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value of mDirtyFlags before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // memberFee is the only variable id accepted. Any other id returns false, telling the
        // caller this layout does not use it.
        if (BindingVariables.memberFee == variableId) {
            setMemberFee((com.brarelor.module_mine.data.MemberFeeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMemberFee(@Nullable com.brarelor.module_mine.data.MemberFeeData MemberFee) {
        // The reference is stored first, and the dirty bit is then set under the same lock that
        // executeBindings takes.
        this.mMemberFee = MemberFee;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding's memberFee property that the value changed.
        notifyPropertyChanged(BindingVariables.memberFee);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside MemberFeeData is observed. To redraw after editing the fee's fields in
        // place, call setMemberFee again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setMemberFee that arrives during
        // binding sets a new bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // memberFee
        com.brarelor.module_mine.data.MemberFeeData memberFee = mMemberFee;
        // memberFee.originalAmount != null
        boolean memberFeeOriginalAmountJavaLangObjectNull = false;
        // memberFee.feeText
        java.lang.String memberFeeFeeText = null;
        // memberFee.selected
        boolean memberFeeSelected = false;
        // memberFee.originalAmount
        java.lang.Number memberFeeOriginalAmount = null;
        // memberFee.amount
        java.lang.Number memberFeeAmount = null;
        // tvOriginalPrice.getResources().string(@string.vip_price, originalAmount)
        java.lang.String tvOriginalPriceResourcesStringVipPriceOriginalAmount = null;
        // originalAmount
        java.lang.String originalAmount = null;
        // amount
        java.lang.String amount = null;
        // tvPrice.getResources().string(@string.vip_price, amount)
        java.lang.String tvPriceResourcesStringVipPriceAmount = null;
        // memberFee.originalAmount != null ? View.VISIBLE : View.GONE
        int originalAmountVisibility = 0;
        // tvPrice.getColorFromResource(memberFee.selected? @color.color_vip_price_selected : @color.color_vip_price)
        int tvPriceGetColorFromResourceMemberFeeSelectedColorColorVipPriceSelectedColorColorVipPrice = 0;
        // bgView.context.getDrawable(memberFee.selected? @drawable.shape_vip_choice_selected_bg : @drawable.shape_vip_choice_bg)
        android.graphics.drawable.Drawable bgViewContextGetDrawableMemberFeeSelectedDrawableShapeVipChoiceSelectedBgDrawableShapeVipChoiceBg = null;
        // memberFee.selected? @color/color_vip_billing_time_selected : @color/color_vip_billing_time
        int memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime = 0;
        // memberFee.selected? @color/color_vip_range_selected : @color/color_vip_range
        int memberFeeSelectedColorColorVipRangeSelectedColorColorVipRange = 0;
        // memberFee.selected? @color/color_vip_billing_time_selected : @color/color_vip_billing_time
        int memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime1 = 0;

        // True for a new fee object (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null memberFee, every value keeps its default: selected is false, both
                // amounts and the fee text are null. The row then gets the unselected colors and
                // background, and the original price is hidden.
                if (memberFee != null) {
                    // read memberFee.feeText
                    memberFeeFeeText = memberFee.getFeeText();
                    // read memberFee.selected
                    memberFeeSelected = memberFee.getSelected();
                    // read memberFee.originalAmount
                    memberFeeOriginalAmount = memberFee.getOriginalAmount();
                    // read memberFee.amount
                    memberFeeAmount = memberFee.getAmount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(memberFeeSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }

                // read memberFee.originalAmount != null
                memberFeeOriginalAmountJavaLangObjectNull = (memberFeeOriginalAmount) != (null);
                // read String.valueOf(memberFee.originalAmount)
                originalAmount = java.lang.String.valueOf(memberFeeOriginalAmount);
                // read String.valueOf(memberFee.amount)
                amount = java.lang.String.valueOf(memberFeeAmount);
            // read tvPrice.getResources().string(@string.vip_price, amount)
            tvPriceResourcesStringVipPriceAmount = tvPrice.getResources().getString(R.string.vip_price, amount);
            if((dirtyFlags & 0x3L) != 0) {
                if(memberFeeOriginalAmountJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read memberFee.originalAmount != null ? View.VISIBLE : View.GONE
                originalAmountVisibility = ((memberFeeOriginalAmountJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read tvOriginalPrice.getResources().string(@string.vip_price, originalAmount)
            tvOriginalPriceResourcesStringVipPriceOriginalAmount = tvOriginalPrice.getResources().getString(R.string.vip_price, originalAmount);
            // read tvPrice.getColorFromResource(memberFee.selected? @color.color_vip_price_selected : @color.color_vip_price)
            tvPriceGetColorFromResourceMemberFeeSelectedColorColorVipPriceSelectedColorColorVipPrice = androidx.databinding.ViewDataBinding.getColorFromResource(tvPrice, memberFeeSelected ? R.color.color_vip_price_selected : R.color.color_vip_price);
            // read bgView.context.getDrawable(memberFee.selected? @drawable.shape_vip_choice_selected_bg : @drawable.shape_vip_choice_bg)
            bgViewContextGetDrawableMemberFeeSelectedDrawableShapeVipChoiceSelectedBgDrawableShapeVipChoiceBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(bgView.getContext(), memberFeeSelected ? R.drawable.shape_vip_choice_selected_bg : R.drawable.shape_vip_choice_bg);
            // read memberFee.selected? @color/color_vip_billing_time_selected : @color/color_vip_billing_time
            memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime = memberFeeSelected ? getColorFromResource(tvOriginalPrice, R.color.color_vip_billing_time_selected) : getColorFromResource(tvOriginalPrice, R.color.color_vip_billing_time);
            // read memberFee.selected? @color/color_vip_range_selected : @color/color_vip_range
            memberFeeSelectedColorColorVipRangeSelectedColorColorVipRange = memberFeeSelected ? getColorFromResource(tvRange, R.color.color_vip_range_selected) : getColorFromResource(tvRange, R.color.color_vip_range);
            // read memberFee.selected? @color/color_vip_billing_time_selected : @color/color_vip_billing_time
            memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime1 = memberFeeSelected ? getColorFromResource(tvFee, R.color.color_vip_billing_time_selected) : getColorFromResource(tvFee, R.color.color_vip_billing_time);
        }
        // All fee-dependent views are written together, under the same mask that guarded the reads
        // above.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvPrice.setTextColor(tvPriceGetColorFromResourceMemberFeeSelectedColorColorVipPriceSelectedColorColorVipPrice);
            BindingAdapters.setText(this.tvPrice, tvPriceResourcesStringVipPriceAmount);

            this.tvRange.setTextColor(memberFeeSelectedColorColorVipRangeSelectedColorColorVipRange);

            this.tvOriginalPrice.setTextColor(memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime);
            BindingAdapters.setText(this.tvOriginalPrice, tvOriginalPriceResourcesStringVipPriceOriginalAmount);
            // Visibility is applied after the text, so a hidden original price still holds its
            // latest string.
            this.tvOriginalPrice.setVisibility(originalAmountVisibility);

            this.tvFee.setTextColor(memberFeeSelectedColorColorVipBillingTimeSelectedColorColorVipBillingTime1);
            BindingAdapters.setText(this.tvFee, memberFeeFeeText);
            ViewBindingAdapter.setBackground(this.bgView, bgViewContextGetDrawableMemberFeeSelectedDrawableShapeVipChoiceSelectedBgDrawableShapeVipChoiceBg);
        }
        // The strike-through does not depend on memberFee, so it is applied only on a full
        // invalidation and not on every setMemberFee.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setStrikeThrough(this.tvOriginalPrice, true);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
