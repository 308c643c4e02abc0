/*
 * Covers the Ayuda menu, whose items either show a notice or open FAbout, and DEditorXX, which is
 * built here by hand with DMSecurity's profiles in the upper table and its options in the lower
 * one.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Ayuda, and the two-table editor that no menu opens. */
class HelpTest {

  @Test
  void helpItemsShowTheirNoticesAndAboutItsTabs() throws Exception {
    FMain fMain = start();
    later(() -> fMain.miChangeLog.doClick());
    // Only the start of each notice is checked, so the rest of its text can change.
    assertTrue(dismissMessage().startsWith("Función aún no implementada. Visitar"));
    later(() -> fMain.miLicense.doClick());
    assertTrue(dismissMessage().startsWith("Función aún no implementada. Aplica la licencia"));
    later(() -> fMain.miHelp.doClick());
    assertTrue(dismissMessage().contains("manual en formato PDF"));

    later(() -> fMain.miAbout.doClick());
    FAbout about = showing(FAbout.class);
    assertEquals(3, about.jTabbedPane1.getTabCount());
    assertEquals("Herramientas", about.jTabbedPane1.getTitleAt(1));
    assertEquals("Licencia", about.jTabbedPane1.getTitleAt(2));
    assertNotNull(about.lLogo.getIcon());
    click(about, "Aceptar");
    assertFalse(about.isShowing());
  }

  @Test
  void theTwoTableEditorShowsBothDataSetsAndEditsTheRightOne() throws Exception {
    start();
    DMSecurity dm = DMSecurity.getDataModule();
    DEditorXX[] d = new DEditorXX[1];
    onEdt(() -> {
      d[0] = new DEditorXX();
      d[0].tMenuData.setDataSet(dm.dsProfiles);
      d[0].tData.setDataSet(dm.dsOptions);
    });
    later(() -> d[0].setVisible(true));
    showing(DEditorXX.class);
    assertTrue(d[0].tMenuData.getRowCount() > 0);
    assertEquals(16, d[0].tData.getRowCount());
    // The status line counts rows from 1, so the first of 16 rows reads "Fila 1 de 16" and row
    // index 2 reads "Fila 3 de 16".
    assertEquals("Fila 1 de 16", d[0].slMessage.getText());
    onEdt(() -> d[0].tData.setRowSelectionInterval(2, 2));
    assertEquals("Fila 3 de 16", d[0].slMessage.getText());
    // The dataset's current row follows the table selection, so this reads the key of the row
    // about to be edited.
    String key = dm.dsOptions.getString("OPTIONKEY");
    type(d[0].tData, "Descripción", "Editada");
    click(d[0].nData, "Guardar");
    assertEquals(java.util.List.of("Editada"), rows("SELECT DESCRIPTION FROM OPTIONS WHERE OPTIONKEY = ?", key));
    click(d[0], "Cerrar");
    // Closing the editor closes both datasets; the test waits because that happens after the click
    // returns.
    waitFor(() -> !dm.dsProfiles.isOpen() && !dm.dsOptions.isOpen());
  }
}
