/*
 * Passes each value entered in the users' passkey column to colUserPassKey_validate on the
 * DMSecurity instance given at construction, and returns whatever that method returns.
 */
package emm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;

/**
 * Forwards the values typed into the users' PASSKEY column.
 */
class DMSecurity_colUserPassKey_columnChangeAdapter extends ColumnChangeAdapter {
  private DMSecurity adaptee;
  DMSecurity_colUserPassKey_columnChangeAdapter(DMSecurity adaptee) {
    this.adaptee = adaptee;
  }
  public Object validate(DataSet dataSet, Column column, Object value) throws Exception {
    return adaptee.colUserPassKey_validate(dataSet, column, value);
  }
}
