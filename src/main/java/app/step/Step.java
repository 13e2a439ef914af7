package app.step;

/** One step (label) of a task: its order and the text telling the user what to do. */
public class Step {
    public Integer order;
    public String text;

    public Integer getOrder() {
        return order;
    }

    public String getText() {
        return text;
    }
}
