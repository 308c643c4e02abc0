/*
 * Stand-in for Borland DataExpress (not served by any registry): where a cell painter sets its
 * colours. Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

import java.awt.Color;

public interface CustomPaintSite {
    void setBackground(Color color);
}
