package generated;

/** Ids of the data-binding variables; the same ids as tb.BindingVariables. */
public class BR {
    public static final int _all = tb.BindingVariables._all;
    public static final int data = tb.BindingVariables.data;
    public static final int uiData = tb.BindingVariables.uiData;
    public static final int viewModel = tb.BindingVariables.viewModel;
    public static final int yiJiData = tb.BindingVariables.yiJiData;
}
