package aptitude.reasoning.aptitudereasoning2016.piechart;

/**
 * One slice of a PieView, as a whole percent of the pie.
 */
public class PieHelper {
    /**
     * Not bounded here. PieView draws 100 as a full circle.
     */
    private int percent;

    public PieHelper(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
