/*
 * Binds a lamp purchase panel to an AltarViewModel and a UniOrderReq. Setting either variable sets
 * a dirty bit and requests a rebind, while the view model's fee list and selected index LiveData
 * are observed under local ids 0 and 1, whose changes set bits 0x1 and 0x2. executeBindings turns
 * the fee list into up to three time options, checks the one at the selected index, and shows that
 * entry's vip and price texts. The order type picks the submit label. Clicks on the options and on
 * the pay view come back through onIndexClick, which calls selectFee or onPayClick on the view
 * model.
 */
package com.brarelor.module_altar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.FeeConfig;
import com.brarelor.module_altar.bean.request.UniOrderReq;
import com.brarelor.module_altar.model.AltarViewModel;

import ui.listener.IndexedClickListener;

import binding.DataBindingIds;

import java.util.List;

public class LayoutMyLampBuyBindingImpl extends LayoutMyLampBuyBinding implements IndexedClickListener.OnIndexClickListener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with no binding expression sit in slots 8 to 11 of the bindings array, after the root
    // at 0 and the bound views in 1 to 7.
    sViewsWithIds.put(R.id.v_wish_bg, 8);
    sViewsWithIds.put(R.id.tv_choice_title, 9);
    sViewsWithIds.put(R.id.tv_payment_title, 10);
    sViewsWithIds.put(R.id.rb_payment_wx, 11);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvPay;
    /**
     * The number given to each listener in the constructor is the source id that onIndexClick
     * switches on: 1 to 3 for the time options, 4 for the pay view.
     */
    @Nullable
    public final android.view.View.OnClickListener callback4;
    @Nullable
    public final android.view.View.OnClickListener callback3;
    @Nullable
    public final android.view.View.OnClickListener callback2;
    @Nullable
    public final android.view.View.OnClickListener callback1;

  /**
   * Bits: 0x1 fee list changed, 0x2 selected index changed, 0x4 order request set, 0x8 view model
   * set, 0x10 full invalidation; higher bits are only ever set on the local copy inside
   * executeBindings to record which way a condition went.
   */
  public long mDirtyFlags = -1L;

  public LayoutMyLampBuyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 12 is the size of the bindings array the constructors index into.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public LayoutMyLampBuyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observable slots, matching local ids 0 and 1 handled in
    // onFieldChange.
    super(bindingComponent, root, 2, (android.widget.RadioButton) bindings[2], (android.widget.RadioButton) bindings[3],
        (android.widget.RadioButton) bindings[4], (android.widget.RadioButton) bindings[11], (android.widget.TextView) bindings[9],
        (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[1], (View) bindings[8]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvPay = (android.widget.TextView) bindings[7];
    this.tvPay.setTag(null);
    this.rbTimeOne.setTag(null);
    this.rbTimeTwo.setTag(null);
    this.rbTimeThree.setTag(null);
    this.tvVipText.setTag(null);
    this.tvPrice.setTag(null);
    this.tvSubmit.setTag(null);
    setRootTag(root);
    // Built before invalidateAll so they already exist when the first executeBindings attaches
    // them under bit 0x10.
    this.callback4 = new IndexedClickListener(this, 4);
    this.callback3 = new IndexedClickListener(this, 3);
    this.callback2 = new IndexedClickListener(this, 2);
    this.callback1 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 alone passes every mask executeBindings tests (0x14, 0x1b, 0x19, 0x1a and 0x10), so
        // the next pass rebinds every view and attaches the listeners.
        mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (DataBindingIds.uniOrderReq == variableId) {
      setUniOrderReq((com.brarelor.module_altar.bean.request.UniOrderReq) variable);
    }
    else if (DataBindingIds.viewModel == variableId) {
      setViewModel((com.brarelor.module_altar.model.AltarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUniOrderReq(@Nullable com.brarelor.module_altar.bean.request.UniOrderReq UniOrderReq) {
    this.uniOrderReq = UniOrderReq;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(DataBindingIds.uniOrderReq);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.brarelor.module_altar.model.AltarViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the fee-list LiveData and id 1 the selected-index LiveData, as registered in
    // executeBindings; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeFeeConfigs((androidx.lifecycle.LiveData<java.util.List<com.brarelor.module_altar.bean.FeeConfig>>) object, fieldId);
      case 1 :
        return onChangeSelectedIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeFeeConfigs(androidx.lifecycle.LiveData<java.util.List<com.brarelor.module_altar.bean.FeeConfig>> ViewModelFeeConfigs, int fieldId) {
    // Only a change of the whole value (the _all id) counts; returning true reports that the
    // binding is now dirty.
    if (fieldId == DataBindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeSelectedIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedIndex, int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    UniOrderReq uniOrderReq = this.uniOrderReq;
    AltarViewModel viewModel = this.viewModel;
    String submitText = null;
    // Reads the order type. Type 1 gives the first label. Any other type gives the second,
    // including a null request, which is read as type 0.
    if ((dirtyFlags & 0x14L) != 0) {
      boolean isPayType = (uniOrderReq != null ? uniOrderReq.getType() : 0) == 1;
      if ((dirtyFlags & 0x14L) != 0) {
          dirtyFlags |= isPayType ? 0x100000L : 0x80000L;
      }
      submitText = isPayType ? "支付" : "添加灯油";
    }

    List<FeeConfig> viewModelFeeConfigsValue = null;
    boolean hasFeeConfigs = false;
    String timeTextOne = null;
    String timeTextTwo = null;
    String timeTextThree = null;
    String viewModelFeeConfigsVipText = null;
    String viewModelFeeConfigsPriceText = null;
    boolean rbTimeOneChecked = false;
    boolean rbTimeTwoChecked = false;
    boolean rbTimeThreeChecked = false;
    // Runs when the view model, either LiveData or everything changed, since all of them feed the
    // options and the price texts.
    if ((dirtyFlags & 0x1bL) != 0) {
      LiveData<List<FeeConfig>> viewModelFeeConfigs = null;
      LiveData<Integer> viewModelSelectedIndex = null;
      if (viewModel != null) {
          viewModelFeeConfigs = viewModel.getFeeConfigs();
          viewModelSelectedIndex = viewModel.getSelectedIndex();
      }
      // Registering on every pass keeps the observers on the LiveData of the current view model;
      // with a null view model both slots get null and the option and price texts end up null.
      updateLiveDataRegistration(0, viewModelFeeConfigs);
      updateLiveDataRegistration(1, viewModelSelectedIndex);

      if (viewModelFeeConfigs != null) {
          viewModelFeeConfigsValue = viewModelFeeConfigs.getValue();
      }
      Integer viewModelSelectedIndexValue = null;
      if (viewModelSelectedIndex != null) {
          viewModelSelectedIndexValue = viewModelSelectedIndex.getValue();
      }

      if ((dirtyFlags & 0x19L) != 0) {
        FeeConfig feeConfigOne = null;
        FeeConfig feeConfigTwo = null;
        FeeConfig feeConfigThree = null;
        if (viewModelFeeConfigsValue != null) {
            // Entries missing from a shorter list stay null and their options are hidden by the
            // size checks further down.
            feeConfigOne = viewModelFeeConfigsValue.size() > 0 ? viewModelFeeConfigsValue.get(0) : null;
            feeConfigTwo = viewModelFeeConfigsValue.size() > 1 ? viewModelFeeConfigsValue.get(1) : null;
            feeConfigThree = viewModelFeeConfigsValue.size() > 2 ? viewModelFeeConfigsValue.get(2) : null;
        }
        // True for any non-null list, even an empty one; the size checks further down still hide
        // options that have no entry.
        hasFeeConfigs = viewModelFeeConfigsValue != null;
        if ((dirtyFlags & 0x19L) != 0) {
            if (hasFeeConfigs) {
                    // These bits record a non-null list, and the size checks further down run only
                    // when they are set; without them all three options stay hidden.
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000L;
            } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x20000L;
            }
        }
        if (feeConfigOne != null) {
            timeTextOne = feeConfigOne.getTimeText();
        }
        if (feeConfigTwo != null) {
            timeTextTwo = feeConfigTwo.getTimeText();
        }
        if (feeConfigThree != null) {
            timeTextThree = feeConfigThree.getTimeText();
        }
      }

      // safeUnbox turns a null index into 0, so before any selection the first option is checked
      // and, if the list has an entry, the first entry's texts are shown.
      int viewModelSelectedIndexValueInt = ViewDataBinding.safeUnbox(viewModelSelectedIndexValue);
      if ((dirtyFlags & 0x1aL) != 0) {
          rbTimeTwoChecked = viewModelSelectedIndexValueInt == 1;
          rbTimeThreeChecked = viewModelSelectedIndexValueInt == 2;
          rbTimeOneChecked = viewModelSelectedIndexValueInt == 0;
          if ((dirtyFlags & 0x1aL) != 0) {
              dirtyFlags |= rbTimeTwoChecked ? 0x100L : 0x80L;
          }
          if ((dirtyFlags & 0x1aL) != 0) {
              dirtyFlags |= rbTimeThreeChecked ? 0x1000000L : 0x800000L;
          }
          if ((dirtyFlags & 0x1aL) != 0) {
              dirtyFlags |= rbTimeOneChecked ? 0x10000L : 0x8000L;
          }
      }

      FeeConfig selectedFeeConfig = null;
      // Example: with a two-entry list and index 1 the vip and price texts come from entry 1; with
      // index 5 nothing is selected and both texts are set to null.
      if (viewModelFeeConfigsValue != null && viewModelSelectedIndexValueInt < viewModelFeeConfigsValue.size()) {
          selectedFeeConfig = viewModelFeeConfigsValue.get(viewModelSelectedIndexValueInt);
      }
      if (selectedFeeConfig != null) {
          viewModelFeeConfigsVipText = selectedFeeConfig.getVipText();
          viewModelFeeConfigsPriceText = selectedFeeConfig.getPriceText();
      }
    }

    // each time option is shown only when the fee list has an entry for it
    boolean showTimeOne = false;
    boolean showTimeTwo = false;
    boolean showTimeThree = false;
    // 0x41400 is the union of the three list-present bits, so this block runs only on a pass that
    // found the list non-null.
    if ((dirtyFlags & 0x41400L) != 0) {
        int viewModelFeeConfigsSize = 0;
        if (viewModelFeeConfigsValue != null) {
            viewModelFeeConfigsSize = viewModelFeeConfigsValue.size();
        }
        // Example: a list of two entries makes options one and two true and leaves option three
        // false.
        showTimeOne = (dirtyFlags & 0x400L) != 0 && viewModelFeeConfigsSize > 0;
        showTimeTwo = (dirtyFlags & 0x1000L) != 0 && viewModelFeeConfigsSize > 1;
        showTimeThree = (dirtyFlags & 0x40000L) != 0 && viewModelFeeConfigsSize > 2;
    }
    int rbTimeOneVisibility = 0;
    int rbTimeTwoVisibility = 0;
    int rbTimeThreeVisibility = 0;
    if ((dirtyFlags & 0x19L) != 0) {
        // A null list hides all three options.
        if (!hasFeeConfigs) {
            showTimeOne = false;
            showTimeTwo = false;
            showTimeThree = false;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            dirtyFlags |= showTimeOne ? 0x40L : 0x20L;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            dirtyFlags |= showTimeTwo ? 0x400000L : 0x200000L;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            dirtyFlags |= showTimeThree ? 0x4000L : 0x2000L;
        }
        // Hidden options use GONE, so they take no space in the layout.
        rbTimeOneVisibility = showTimeOne ? View.VISIBLE : View.GONE;
        rbTimeTwoVisibility = showTimeTwo ? View.VISIBLE : View.GONE;
        rbTimeThreeVisibility = showTimeThree ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x10L) != 0) {
        // The listeners are final, so attaching them only on a full invalidation, which the
        // constructor triggers, is enough.
        this.tvPay.setOnClickListener(this.callback4);
        this.rbTimeOne.setOnClickListener(this.callback1);
        this.rbTimeTwo.setOnClickListener(this.callback2);
        this.rbTimeThree.setOnClickListener(this.callback3);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // At most one option is checked; an index outside 0 to 2 leaves all three unchecked.
        CompoundButtonBindingAdapter.setChecked(this.rbTimeOne, rbTimeOneChecked);
        CompoundButtonBindingAdapter.setChecked(this.rbTimeTwo, rbTimeTwoChecked);
        CompoundButtonBindingAdapter.setChecked(this.rbTimeThree, rbTimeThreeChecked);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.rbTimeOne, timeTextOne);
        this.rbTimeOne.setVisibility(rbTimeOneVisibility);
        TextViewBindingAdapter.setText(this.rbTimeTwo, timeTextTwo);
        this.rbTimeTwo.setVisibility(rbTimeTwoVisibility);
        TextViewBindingAdapter.setText(this.rbTimeThree, timeTextThree);
        this.rbTimeThree.setVisibility(rbTimeThreeVisibility);
    }
    // Uses the wider mask 0x1b because both the list and the index decide which entry's texts are
    // shown.
    if ((dirtyFlags & 0x1bL) != 0) {
        TextViewBindingAdapter.setText(this.tvVipText, viewModelFeeConfigsVipText);
        TextViewBindingAdapter.setText(this.tvPrice, viewModelFeeConfigsPriceText);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        TextViewBindingAdapter.setText(this.tvSubmit, submitText);
    }
  }

  @Override
  public final void onIndexClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads the view model at click time and does nothing if it is null; for the three
    // options the index passed to selectFee is the source id minus one.
    switch(sourceId) {
        case 4: {
            AltarViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onPayClick(callbackArg_0);
            }
            break;
        }
        case 3: {
            AltarViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.selectFee(2);
            }
            break;
        }
        case 2: {
            AltarViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.selectFee(1);
            }
            break;
        }
        case 1: {
            AltarViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.selectFee(0);
            }
            break;
        }
    }
  }
}
