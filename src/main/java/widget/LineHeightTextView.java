/*
 * A text view that applies a line height from its style or text appearance, but only when the
 * theme attribute textAppearanceLineHeightEnabled resolves true, which is the default when it is
 * unset. resolveDimension does the lookups: it tries style indices in order and follows theme
 * attribute references. The constructor checks the view's own attributes first and falls back to
 * its textAppearance resource. setTextAppearance repeats the appearance lookup each time the
 * appearance changes.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import rc4812.android.minesweeper.R;

public class LineHeightTextView extends AppCompatTextView {
    /**
     * Same as passing null attributes, so only the theme and textViewStyle supply values.
     */
    public LineHeightTextView(@NonNull Context context) {
        this(context, null);
    }

    // Returns the first non-negative dimension among the given indices, resolving theme attribute references.
    public static int resolveDimension(Context context, TypedArray a, @StyleableRes int... indices) {
        int value = -1;

        int i = 0;
        while (i < indices.length) {
            if (value < 0) {
                int index = indices[i];

                TypedValue indexValue = new TypedValue();
                if (a.getValue(index, indexValue) && indexValue.type == TypedValue.TYPE_ATTRIBUTE) {
                    // The reference's data is the attribute id, read through a one-element array
                    // so that index 0 holds its value.
                    TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{indexValue.data});
                    value = ta.getDimensionPixelSize(0, -1);
                    ta.recycle();
                } else {
                    value = a.getDimensionPixelSize(index, -1);
                }
                i++;
            }
            else
                break;
        }

        return value;
    }

    @Override
    public final void setTextAppearance(Context context, int id) {
        super.setTextAppearance(context, id);

        // Skipped entirely when the flag resolves false, leaving whatever super applied.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);

            // Index 1 is tried before 2. A negative result leaves the current line height
            // unchanged.
            int lineHeight = resolveDimension(getContext(), ta, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);

            ta.recycle();

            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The themed context from MaterialThemeOverlay goes to super, and the lookups below use
        // getContext() rather than the raw context.
        super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);

        Context themedContext = getContext();

        if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();

            int lineHeight;

            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // Indices 1 and then 2 of MaterialTextView are tried before any appearance resource.
            lineHeight = resolveDimension(themedContext, a, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
            a.recycle();

            // -1 means neither view attribute gave a size. Only then is the textAppearance
            // resource read, and a size found there is applied.
            if (lineHeight == -1) {
                // The attributes are read a second time for the appearance resource id, because
                // the first array was already recycled.
                a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                int id = a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
                a.recycle();

                if (id != -1) {
                    TypedArray ta = theme.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
                    lineHeight = resolveDimension(getContext(), ta, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
                    ta.recycle();

                    if (lineHeight >= 0) {
                        setLineHeight(lineHeight);
                    }
                }
            }
        }
    }
}
