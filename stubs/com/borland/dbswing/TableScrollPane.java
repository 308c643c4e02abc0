/*
 * Stand-in for Borland dbSwing (not served by any registry): the scroll pane that holds a
 * JdbTable; callers put the table in with getViewport().add(table). Own code, written from this
 * project's callers.
 */
package com.borland.dbswing;

import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {
}
