/*
 * Sets an Outline's shape from any Path through one static call that @DoNotInline keeps out of
 * inlining.
 */
package outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlinePathHelper {

	@DoNotInline
	public static void applyPath(@NonNull final Outline outline, @NonNull final Path path) {
		outline.setPath(path);
	}


}
