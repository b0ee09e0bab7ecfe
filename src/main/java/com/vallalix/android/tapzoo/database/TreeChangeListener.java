/*
 * Change listener tied to one tree; on each change notification it saves that tree through the
 * tree table.
 */
package com.vallalix.android.tapzoo.database;

import com.vallalix.android.tapzoo.listener.ChangeListener;
import com.vallalix.android.tapzoo.model.Tree;

class TreeChangeListener implements ChangeListener {
    final TreeTable table;
    final Tree tree;
    TreeChangeListener(TreeTable table, Tree tree) {
        this.table = table;
        this.tree = tree;
    }

    @Override
    public void notifyChanged() {
        table.save(tree);
    }
}
