/*
 * Exposes one static, non-final int resource identifier, view_tree_lifecycle_owner, read by field
 * name.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static int view_tree_lifecycle_owner = 2131296492;
}
