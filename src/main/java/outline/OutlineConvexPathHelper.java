package outline;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class OutlineConvexPathHelper {

	/**
	 * @param path a convex {@link Path}; must be
	 *             non-null
	 */
	@DoNotInline
	public static void applyConvexPath(@NonNull final Outline outline, @NonNull final Path path) {
		outline.setConvexPath(path);
	}


}
