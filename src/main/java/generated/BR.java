package generated;

/** Ids of the data-binding variables (the generated BR of the calendar module's layouts). */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int uiData = 2;
    public static final int viewModel = 3;
    public static final int yiJiData = 4;
}
