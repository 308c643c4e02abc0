/*
 * Drives the security screens of the shared running program as a user would, then checks the
 * outcome by querying the database directly through rows and exec. Each test gets the one program
 * from start, opens a modal dialog with later so the test thread is not blocked, and takes the
 * window with showing. Grid edits go through the table's selected row and are written by the tool
 * bar's Guardar button. All tests share one database, so a test that creates data, such as the
 * lucia user, removes it again.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/** The Seguridad screens, opened from the started program's menu handlers. */
class SecurityTest {

  /**
   * Reads whether lucia's link to the Administrador profile is active; it reads "0" before that
   * profile is ticked and "1" after.
   */
  private static final String LUCIA_ADMINISTRADOR = "SELECT PU.ISACTIVATED FROM PROFILEUSERS PU JOIN USERS U ON U.IDUSER = PU.FKUSER"
      + " JOIN PROFILES P ON P.IDPROFILE = PU.FKPROFILE WHERE U.LOGIN = 'lucia' AND P.PROFILE = 'Administrador'";

  /** Ticks the row whose text column holds text in a DEditorX over profile/user/option links, and saves. */
  private static void tick(DEditorX d, String caption, String text) throws Exception {
    // Selecting the row moves the data set's cursor to it, so the tick below lands on that row.
    onEdt(() -> {
      for (int row = 0; row < d.tData.getRowCount(); row++)
        if (text.equals(d.tData.getValueAt(row, d.tData.getColumnModel().getColumnIndex(caption))))
          d.tData.setRowSelectionInterval(row, row);
    });
    // The link editors only toggle existing links; the tool bar takes these buttons' enabled state
    // from the data set.
    assertFalse(find(d.nData, AbstractButton.class, "Insertar").isEnabled());
    assertFalse(find(d.nData, AbstractButton.class, "Borrar").isEnabled());
    onEdt(() -> d.tData.setValueAt(true, d.tData.getSelectedRow(), d.tData.getColumnModel().getColumnIndex("¿Seleccionado?")));
    click(d.nData, "Guardar");
    click(d, "Cerrar");
  }

  @Test
  void aNewUserIsSavedGivenAProfileAndCanLogIn() throws Exception {
    FMain fMain = start();
    // showUsers opens a modal dialog, so it runs later on the Swing thread while the test carries
    // on.
    later(() -> fMain.showUsers(null));
    DUsers d = showing(DUsers.class);
    // passkeys are not loaded
    for (int row = 0; row < d.tData.getRowCount(); row++)
      assertEquals(null, d.tData.getValueAt(row, d.tData.getColumnModel().getColumnIndex("Clave")));
    // Insertar adds a row and makes it current, so the type calls below fill that row.
    click(d.nData, "Insertar");
    type(d.tData, "Nombres", "Lucía");
    type(d.tData, "Apellidos", "Gómez");
    type(d.tData, "Usuario", "lucia");
    type(d.tData, "Clave", "secreta");
    // Text of ten characters or fewer becomes a java.sql.Date when it is written to the cell.
    type(d.tData, "Fecha Nacimiento", "1990-05-17");
    onEdt(() -> d.tData.setValueAt(true, d.tData.getSelectedRow(), d.tData.getColumnModel().getColumnIndex("¿Activo?")));
    click(d.nData, "Guardar");
    assertEquals(List.of("Lucía|Gómez|1|1990-05-17"), rows("SELECT FIRSTNAME, LASTNAME, ISACTIVATED, BIRTHDAY FROM USERS WHERE LOGIN = 'lucia'"));
    // the passkey is stored as its salted hash, and saving other changes keeps it
    String stored = rows("SELECT PASSKEY FROM USERS WHERE LOGIN = 'lucia'").get(0);
    // Hashing the passkey again with the stored value as the second argument gives the stored
    // value back; the next line shows the stored value is not the plain hash with an empty second
    // argument.
    assertEquals(stored, Tools.hashPassKey("secreta", stored));
    assertNotEquals(Tools.hashPassKey("secreta", ""), stored);
    // The Clave column is empty in the grid, yet saving another change keeps the stored hash.
    type(d.tData, "Apellidos", "Gómez Ruiz");
    click(d.nData, "Guardar");
    assertEquals(List.of(stored), rows("SELECT PASSKEY FROM USERS WHERE LOGIN = 'lucia'"));
    // A new user already has an inactive link to Administrador.
    assertEquals(List.of("0"), rows(LUCIA_ADMINISTRADOR));

    click(d, "Perfiles por Usuario");
    tick(showing(DEditorX.class), "Perfil", "Administrador");
    assertEquals(List.of("1"), rows(LUCIA_ADMINISTRADOR));
    assertTrue(MProcedures.loginUser("lucia", "secreta"));
    assertFalse(MProcedures.loginUser("lucia", "otra"));

    // Borrar deletes lucia, the current row, so the shared database is as it was before this test.
    click(d.nData, "Borrar");
    click(d.nData, "Guardar");
    assertEquals(List.of(), rows("SELECT IDUSER FROM USERS WHERE LOGIN = 'lucia'"));
    click(d, "Cerrar");
    assertTrue(MProcedures.loginUser("admin", "admin"));
  }

  @Test
  void aProfileGrantsOnlyItsActiveOptionsToItsActiveUsers() throws Exception {
    FMain fMain = start();
    // Pedro is inserted as an active user straight into the table, not through the dialog.
    exec("INSERT INTO USERS (FIRSTNAME, LASTNAME, LOGIN, PASSKEY, ISACTIVATED) VALUES ('Pedro', 'Ruiz', 'pedro', ?, 1)", Tools.hashPassKey("clave", ""));
    later(() -> fMain.showProfiles(null));
    DProfiles d = showing(DProfiles.class);
    click(d.nData, "Insertar");
    type(d.tData, "Perfil", "Operador");
    click(d.nData, "Guardar");
    // A new profile gets a link to each of the 16 options, none of them active.
    assertEquals(List.of("16|0"), rows("SELECT COUNT(*), SUM(OP.ISACTIVATED) FROM OPTIONPROFILES OP JOIN PROFILES P ON P.IDPROFILE = OP.FKPROFILE WHERE P.PROFILE = 'Operador'"));

    click(d, "Opciones por Perfil");
    tick(showing(DEditorX.class), "Opción", "Correos");
    click(d, "Usuarios por Perfil");
    tick(showing(DEditorX.class), "Usuario", "Pedro Ruiz");
    click(d, "Cerrar");

    // pedro's only active profile grants Correos alone
    later(() -> fMain.loginSystem(null));
    DLogin dLogin = showing(DLogin.class);
    onEdt(() -> {
      dLogin.tfLogin.setText("pedro");
      dLogin.tfPassKey.setText("clave");
    });
    click(dLogin, "Aceptar");
    // Login is handled after the click, so the test waits for the mail item to become enabled.
    waitFor(() -> fMain.miMails.isEnabled());
    assertFalse(fMain.miUsers.isEnabled());
    assertFalse(fMain.miSenders.isEnabled());
    assertTrue(fMain.miLogin.isEnabled());

    assertTrue(MProcedures.loginUser("admin", "admin"));
    // Enables the menu again for the logged user id, now admin, which shows that the menu follows
    // whoever is logged in.
    onEdt(() -> MProcedures.activateUserMenu(fMain.mbMain, DMSecurity.getDataModule().prId.getInt("LOGGEDIDUSER")));
    assertTrue(fMain.miUsers.isEnabled());
  }

  @Test
  void optionsAreRenamedButNeitherAddedNorDeleted() throws Exception {
    FMain fMain = start();
    // Auditor is inserted by SQL, yet the option's profile editor still lists it.
    exec("INSERT INTO PROFILES (PROFILE) VALUES ('Auditor')");
    later(() -> fMain.showOptions(null));
    DOptions d = showing(DOptions.class);
    assertEquals(16, d.tData.getRowCount());
    assertFalse(find(d.nData, AbstractButton.class, "Insertar").isEnabled());
    assertFalse(find(d.nData, AbstractButton.class, "Borrar").isEnabled());
    onEdt(() -> d.tData.setRowSelectionInterval(0, 0));
    // The option key column is read-only, so only the description can be renamed.
    assertFalse(d.tData.isCellEditable(0, d.tData.getColumnModel().getColumnIndex("Opción")));
    // The selection at row 0 made that row current, so the key read here belongs to the row being
    // edited.
    String key = d.tData.getDataSet().getString("OPTIONKEY");
    type(d.tData, "Descripción", "Acerca del programa");
    click(d.nData, "Guardar");
    assertEquals(List.of("Acerca del programa"), rows("SELECT DESCRIPTION FROM OPTIONS WHERE OPTIONKEY = ?", key));

    click(d, "Perfiles por Opción");
    tick(showing(DEditorX.class), "Perfil", "Auditor");
    assertEquals(List.of("1"), rows("SELECT OP.ISACTIVATED FROM OPTIONPROFILES OP JOIN PROFILES P ON P.IDPROFILE = OP.FKPROFILE"
        + " JOIN OPTIONS O ON O.IDOPTION = OP.FKOPTION WHERE P.PROFILE = 'Auditor' AND O.OPTIONKEY = ?", key));
    click(d, "Cerrar");
  }
}
