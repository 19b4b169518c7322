/*
 * Builds a records panel on a rounded image shape. It lists eleven levels (IDs 22 to 32), each
 * with a name row, an optional detail line and a time label in a second column, and puts a reset
 * button beneath them. The constructor reads localized labels from the GameController singleton,
 * splits the inner area into two columns and twelve row slots, and fills them top to bottom. It
 * swaps the column sides when the controller reports right-to-left layout. addRecordRow builds the
 * name and detail labels for one level, and formatScore turns a seconds value into the zero-padded
 * time text; both read the label fields set at the start of the constructor.
 */
package app.records;

import android.graphics.Color;



import app.game.controller.GameController;

import graphics.shape.RoundedImageShape;

import ui.TextLabel;

import rc4812.android.minesweeper.R;

public final class RecordsView extends RoundedImageShape {
    /** Source of localized strings and level names. */
    public final GameController controller;

    /** "Mines" plural. */
    public final String minesLabel;
    /** "Seconds" plural. */
    public final String secondsLabel;

    /**
     * Constructor
     *
     * @param x      the abscissa of the upper-left corner.
     * @param y      the ordinate of the upper-left corner.
     * @param width  the width.
     * @param height the height.
     * @param records the scores.
     */
    public RecordsView(final float x, final float y, final float width, final float height, final LevelRecords records) {
        // The value 52 passed here is also given to the reset button as its group near the end of
        // the constructor.
        super(x, y, width, height, 52, "copa.png");

        // The field must be set before the label lookups below, and before any addRecordRow call,
        // because both use it.
        controller = GameController.getInstance();

        // Both labels must be fetched before any row or score label is built: addRecordRow
        // concatenates minesLabel, and String.concat throws NullPointerException on a null
        // argument.
        minesLabel = controller.getStringOrDefault(R.string.minas, "mines");
        secondsLabel = controller.getStringOrDefault(R.string.segundos, "seconds");

        float[] child_rect;

        // spacing is half of the inherited inset and is used as the padding on every side of the
        // content area.
        float spacing = inset / 2f;

        float child_x = bounds[0] + spacing;
        // child_rect holds left, top, right and bottom. For example, with bounds 0 to 1000, an
        // inset of 40 (spacing 20) and a close button 80 wide, it spans x from 20 to 940, stopping
        // half the button's width plus spacing short of the right bound.
        child_rect = new float[]{child_x, bounds[1] + spacing,
                bounds[2] - closeButton.getWidth() / 2f - spacing, bounds[3] - spacing};

        /* Top of the first row. */
        final float first_row_y = child_rect[1];

        float child_width = (child_rect[2] - child_rect[0]);

        // The name column takes 65% and the score column the rest; a content width of 920 gives
        // 598 and 322.
        float col1_width = child_width * 0.65f;
        float col2_width = child_width - col1_width;
        // Twelve slots: eleven level rows plus one for the reset button placed after them.
        float record_height = ((child_rect[3] - child_rect[1])) / 12f;

        final float text_size_details = record_height * 0.70f;
        // Text widths are 98% of their column, leaving a small gap between the two columns.
        final float text_width1 = col1_width * 0.98f;
        final float text_width2 = col2_width * 0.98f;

        float label_x;
        // In right-to-left layout the names move to the right column, starting col2_width in, and
        // the scores take the left column; otherwise the names sit at child_x and the scores start
        // col1_width in.
        if (controller.isRtl()) {
            // The rows of records.level8 through records.level21F go with levels 22 through 32 in
            // this order. The score labels below must keep the same order to stay on the same lines.
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 22, records.level8);
            // Each advance moves one row down; no advance follows the last row, so child_rect[1]
            // ends at the top of the eleventh row, which the button position relies on.
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 23, records.level9);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 24, records.level12);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 25, records.level16);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 26, records.level16x30);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 27, records.level27F);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 28, records.level8F);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 29, records.level9F);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 30, records.level12F);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 31, records.level16F);
            child_rect[1] += record_height;
            addRecordRow(child_x + col2_width, child_rect[1], text_width1, record_height, 32, records.level21F);
            // Score labels go in the left column for right-to-left layout.
            label_x = child_x;
        } else {
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 22, records.level8);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 23, records.level9);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 24, records.level12);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 25, records.level16);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 26, records.level16x30);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 27, records.level27F);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 28, records.level8F);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 29, records.level9F);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 30, records.level12F);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 31, records.level16F);
            child_rect[1] += record_height;
            addRecordRow(child_x, child_rect[1], text_width1, record_height, 32, records.level21F);
            // Score labels go in the right column, just past the name column.
            label_x = child_x + col1_width;
        }

        float label_y = first_row_y;
        // A zero seconds field shows the "----" placeholder and passes 1 instead of 0 for that argument.
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level8.seconds), text_size_details, records.level8.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        // label_y steps exactly like child_rect[1] above, so each score lines up with the level
        // row of the same record.
        label_y += record_height;
        // The score labels read seconds without a null check, so every level field of records must
        // be non-null when this constructor runs, unlike addRecordRow, which accepts null.
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level9.seconds), text_size_details, records.level9.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level12.seconds), text_size_details, records.level12.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level16.seconds), text_size_details, records.level16.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level16x30.seconds), text_size_details, records.level16x30.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level27F.seconds), text_size_details, records.level27F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level8F.seconds), text_size_details, records.level8F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level9F.seconds), text_size_details, records.level9F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level12F.seconds), text_size_details, records.level12F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level16F.seconds), text_size_details, records.level16F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));
        label_y += record_height;
        addChild(new TextLabel(label_x, label_y, text_width2, record_height,
                formatScore(records.level21F.seconds), text_size_details, records.level21F.seconds == 0 ? 1 : 0,
                0f, Color.YELLOW));

        /* Reset button. */
        final float button_width = col1_width;
        final float button_height = record_height;
        // child_x - spacing equals bounds[0], so this centers the button horizontally in the
        // bounds; with bounds 0 to 1000 and a width of 598 the button starts at 201.
        final float button_x = (bounds[2] - bounds[0] - button_width) / 2f + (child_x - spacing);
        // One row below the top of the last level row, which is the twelfth slot.
        final float button_y = child_rect[1] + record_height;
        ResetButton button = new ResetButton(button_x, button_y, button_width, button_height,
                record_height * 0.1f);
        // This local shadows the field of the same name; both are taken from
        // GameController.getInstance().
        final GameController controller = GameController.getInstance();
        // The text margin scales with the controller's scale factor, twice its value.
        final float margin = controller.getScale() * 2f;
        final String text = controller.getStringOrDefault(R.string.resetRecords, "Reset Records");
        // The label is placed on the button's own rect, so it covers the whole button.
        button.addChild(new TextLabel(button.rect[0], button.rect[1], button.rect[2] - button.rect[0],
                button.rect[3] - button.rect[1], text, 0f, 1, margin, Color.BLACK));
        // The id and group are assigned after construction; the group matches the value passed to
        // the panel's constructor.
        button.id = 53;
        button.group = 52;
        addChild(button);
    }

    /**
     * Adds a record to the list.
     *
     * @param x      the abscissa of the upper-left corner.
     * @param y      the ordinate of the upper-left corner.
     * @param width  the width.
     * @param height the height.
     * @param level  the level ID.
     * @param record the record.
     */
    public final void addRecordRow(final float x, final float y, final float width, final float height,
                                   final int level, final Record record) {
        // A row shows its detail line only when the record is non-null, its time and mine
        // count are positive and its size is not empty. Otherwise only the level name is shown.
        final boolean valid_record = record != null && record.seconds > 0 && record.mines > 0 &&
                record.size != null && !record.size.isEmpty();
        // With a valid record the name takes the top 60% of the row and the detail line the
        // remaining 40%; for a height of 50 that is 30 and 20, with the detail at y + 30. Without
        // one the name label fills the whole row.
        final float text_height1 = valid_record ? 0.60f * height : height;
        // The title text size is 60% of the row either way, so names keep the same size whether or
        // not a detail line follows.
        final float text_size_title = height * 0.60f;
        // level is one of the IDs 22 to 32 passed by the constructor.
        final String rec_start = controller.getLevelName(level);
        addChild(new TextLabel(x, y, width, text_height1, rec_start, text_size_title, 0,
                0f, Color.WHITE));
        if (valid_record) {
            // With mines 40 and minesLabel "mines", the text ends in " : 40 mines" after the size
            // string.
            String rec_end = "";
            // The detail line reads "<size> : <mines> <minesLabel>".
            rec_end = rec_end.concat(record.size).concat(" : ").concat(Integer.toString(record.mines))
                    .concat(" ").concat(minesLabel);
            addChild(new TextLabel(x, y + text_height1, width, height - text_height1, rec_end,
                    0f, 0, 0f, Color.YELLOW));
        }
    }

    /**
     * Formats the time score.
     *
     * @param seconds the time.
     * @return the formatted time.
     */
    public final String formatScore(final int seconds) {
        // Zero means no time is recorded, so a placeholder replaces the number and the seconds
        // label.
        if (seconds == 0)
            return "----";
        String text = "";
        // Values are left-padded to four digits: 7 gives "0007", 42 gives "0042", 999 gives
        // "0999"; 1000 and above get no padding, so 12345 stays "12345".
        if (seconds < 10)
            text = "000";
        else if (seconds < 100)
            text = "00";
        else if (seconds < 1000)
            text = "0";
        // The seconds label always follows after a single space, e.g. "0042 seconds" with the
        // default label.
        return text.concat(Integer.toString(seconds) + " " + secondsLabel);
    }
}
