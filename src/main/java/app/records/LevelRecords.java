package app.records;


/**
 * The best times of the eleven levels, one record per level, in menu order (ids 22 to 32).
 */
public final class LevelRecords {
    public final Record level8 = new Record();
    public final Record level9 = new Record();
    public final Record level12 = new Record();
    public final Record level16 = new Record();
    public final Record level16x30 = new Record();
    public final Record level27F = new Record();
    public final Record level8F = new Record();
    public final Record level9F = new Record();
    public final Record level12F = new Record();
    public final Record level16F = new Record();
    public final Record level21F = new Record();
}
