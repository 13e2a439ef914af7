package binding;

/**
 * Ids of the module_mine layouts' binding variables (what the data-binding compiler writes as BR).
 */
public class BindingVariables {
    public static final int _all = 0;
    public static final int choiceViewModel = 1;
    public static final int memberFee = 2;
    public static final int title = 3;
    public static final int toolKey = 4;
    public static final int viewModel = 5;
}
