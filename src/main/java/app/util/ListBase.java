/*
 * Abstract class that adds nothing to TimeConversions and only serves as ListUtil's parent.
 */
package app.util;

import app.time.TimeConversions;

public abstract class ListBase extends TimeConversions {
}
