/*
 * Single-method callback interface that receives a menu object of type o2.
 */
package androidx.appcompat.widget;

public interface PopupMenu$OnDismissListener {
   void onDismiss(o2 menu);
}
