package binding;

/**
 * Ids of the module_altar layouts' binding variables (what the data-binding compiler writes as BR).
 */
public class DataBindingIds {
    public static final int _all = 0;
    public static final int lampDetail = 1;
    public static final int lampItem = 2;
    public static final int uniOrderReq = 3;
    public static final int viewModel = 4;
}
