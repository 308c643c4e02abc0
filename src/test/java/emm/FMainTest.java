/*
 * Checks start-up, login and exit of the main window after TestSupport.start: the defaults written
 * on a first start, the "running" flag in the settings file that marks an unclean end, the login
 * dialog refusing a wrong passkey and accepting the right one, and the flag being cleared on
 * close.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import org.junit.jupiter.api.Test;

/** Start, login and exit, through the started program. */
class FMainTest {

  @Test
  void firstStartWritesTheDefaultsConnectsAndLogsInAsAdmin() throws Exception {
    FMain fMain = start();
    assertEquals(new Dimension(350, 300), fMain.getSize());
    // On a first start the database path defaults to emm-1.0.fdb in the working directory.
    assertEquals(System.getProperty("user.dir") + File.separator + "emm-1.0.fdb", Tools.getPropertyString("con-databasepath", MProcedures.propsFileName));
    assertEquals("admin", Tools.Desencriptar(Tools.getPropertyString("autologin-passkey", MProcedures.propsFileName)));
    assertEquals("1", Tools.getPropertyString("running", MProcedures.propsFileName));
    assertTrue(fMain.lLogo.isEnabled());
    assertTrue(fMain.miUsers.isEnabled());
    assertTrue(fMain.miCampaigns.isEnabled());
    assertTrue(new File(MProcedures.tempDirectory).isDirectory());
  }

  @Test
  void aStartAfterAnUncleanEndWarns() throws Exception {
    FMain fMain = start();
    // Leaves the flag at 1, as a run that never closed would, before the window's opened handler
    // runs again.
    Tools.setPropertyString("running", "1", MProcedures.propsFileName, "ot");
    later(() -> fMain.this_windowOpened(null));
    assertTrue(dismissMessage().startsWith("Otra instancia"));
    onEdt(() -> {});
    // The warning leaves the flag set for this running instance.
    assertEquals("1", Tools.getPropertyString("running", MProcedures.propsFileName));
  }

  @Test
  void loginRefusesAWrongPasskeyAndEnablesTheUsersMenuOnTheRightOne() throws Exception {
    FMain fMain = start();
    later(() -> fMain.loginSystem(null));
    DLogin dLogin = showing(DLogin.class);
    // While the login dialog is open, the users menu and the logo stay disabled until a login
    // succeeds.
    assertFalse(fMain.miUsers.isEnabled());
    assertFalse(fMain.lLogo.isEnabled());
    onEdt(() -> {
      dLogin.tfLogin.setText("admin");
      dLogin.tfPassKey.setText("wrong");
    });
    click(dLogin, "Aceptar");
    assertEquals("usuario y/o clave inválidos", dLogin.statusBar.getText());
    assertEquals(Color.red, dLogin.statusBar.getForeground());
    assertTrue(dLogin.isShowing());

    onEdt(() -> dLogin.tfPassKey.setText("admin"));
    click(dLogin, "Aceptar");
    // The menu is enabled after the dialog closes, so the test waits for it.
    waitFor(() -> fMain.miUsers.isEnabled());
    assertFalse(dLogin.isShowing());
    assertTrue(fMain.lLogo.isEnabled());
  }

  @Test
  void closingTheWindowClearsTheRunningFlag() throws Exception {
    FMain fMain = start();
    onEdt(() -> fMain.this_windowClosing(null));
    assertEquals("0", Tools.getPropertyString("running", MProcedures.propsFileName));
    // Puts the flag back to 1, the value a started program has, as the first test asserts.
    Tools.setPropertyString("running", "1", MProcedures.propsFileName, "ot");
  }
}
