package sc;

/** Ids of the data-binding variables of the reward module's layouts (the generated BR). */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int viewModel = 2;
}
