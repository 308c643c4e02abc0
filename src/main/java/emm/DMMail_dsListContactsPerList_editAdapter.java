/*
 * Forwards only the inserted notification of an EditAdapter to
 * DMMail.dsListContactsPerList_inserted, passing the data set along.
 */
package emm;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.EditAdapter;

class DMMail_dsListContactsPerList_editAdapter extends EditAdapter {
  private DMMail adaptee;
  DMMail_dsListContactsPerList_editAdapter(DMMail adaptee) {
    this.adaptee = adaptee;
  }
  public void inserted(DataSet dataSet) {
    adaptee.dsListContactsPerList_inserted(dataSet);
  }
}
