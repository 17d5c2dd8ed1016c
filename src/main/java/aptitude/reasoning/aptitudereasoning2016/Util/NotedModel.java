package aptitude.reasoning.aptitudereasoning2016.Util;

/**
 * A named row of a list table (notes, notes_sub, note_des or mcq) and its id.
 */
public class NotedModel {
    private String name;
    /**
     * This id is what the next screen receives as its parent row id.
     */
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
