/*
 * Exercises the configuration dialog against the settings file named by MProcedures.propsFileName.
 * It covers loading, saving with encrypted passkeys, Autoconfigurar, a settings file that cannot
 * be written, and the database and mail test buttons. The setting helper reads a property straight
 * from the file, so the assertions check what was written rather than what the dialog shows.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Sistema › Configuración. */
class ConfigTest {
  private static String setting(String name) {
    return Tools.getPropertyString(name, MProcedures.propsFileName);
  }

  @Test
  void settingsAreLoadedSavedAndRewrittenByAutoconfigurar() throws Exception {
    FMain fMain = start();
    later(() -> fMain.showConfigClient(null));
    DConfigClient d = showing(DConfigClient.class);
    assertEquals(dbPath, d.tfDatabasePath.getText());
    // The dialog shows the database passkey decrypted; the file stores it encrypted, as the check
    // after Aceptar shows.
    assertEquals("masterkey", String.valueOf(d.tfDBPassKey.getPassword()));
    assertEquals("admin", String.valueOf(d.tfPassKey.getPassword()));
    assertTrue(d.cbAutoLogin.isSelected());
    assertEquals("localhost", d.tfMailServer.getText());
    assertEquals("alerta@alerta.test", d.tfAlert1.getText());

    onEdt(() -> {
      d.tfMailUser.setText("avisos@emm.test");
      d.tfMailPassKey.setText("clave de correo");
      d.cbAutoLogin.setSelected(false);
    });
    click(d, "Aceptar");
    assertFalse(d.isShowing());
    assertEquals("avisos@emm.test", setting("mail-user"));
    // Passkeys are written encrypted, so the test reads them back through Tools.Desencriptar.
    assertEquals("clave de correo", Tools.Desencriptar(setting("mail-passkey")));
    assertEquals("0", setting("autologin-set"));
    assertEquals("masterkey", Tools.Desencriptar(setting("con-databasepasskey")));

    later(() -> fMain.showConfigClient(null));
    DConfigClient again = showing(DConfigClient.class);
    assertFalse(again.cbAutoLogin.isSelected());
    // Autoconfigurar rewrites the settings with its defaults: the mail server becomes
    // mail.server.com and auto login is switched back on.
    later(() -> again.bAutoConfig.doClick());
    assertEquals("El sistema ha sido reconfigurado.", dismissMessage());
    assertEquals("mail.server.com", again.tfMailServer.getText());
    assertTrue(again.cbAutoLogin.isSelected());
    assertEquals("1", setting("autologin-set"));
    click(again, "Cancelar");
    // Called after Autoconfigurar has replaced the test mail server, before the remaining steps.
    mailSettings();

    // a settings file that cannot be written is told, and the dialog stays open
    File settings = new File(MProcedures.propsFileName), saved = new File(MProcedures.propsFileName + ".guardado");
    later(() -> fMain.showConfigClient(null));
    DConfigClient failing = showing(DConfigClient.class);
    // Replacing the file with a directory of the same name makes the write fail; the finally block
    // puts the file back even if an assertion fails.
    assertTrue(settings.renameTo(saved) && settings.mkdir());
    try {
      click(failing, "Aceptar");
      assertTrue(dismissMessage().startsWith("Error al escribir el archivo de configuración"));
      // Flushes the events queued after the message, so isShowing reflects the dialog's state
      // after the failed save.
      onEdt(() -> {});
      assertTrue(failing.isShowing());
    } finally {
      assertTrue(settings.delete() && saved.renameTo(settings));
    }
    click(failing, "Cancelar");
  }

  @Test
  void probarConexionChecksTheDriverAndTheDatabase() throws Exception {
    FMain fMain = start();
    later(() -> fMain.showConfigClient(null));
    DConfigClient d = showing(DConfigClient.class);
    // Probar conexión shows two messages in order: one about the driver, then one about the
    // connection.
    later(() -> d.bTestDB.doClick());
    assertEquals("¡Driver Correcto!", dismissMessage());
    assertEquals("¡Conexión con base de datos correcta!", dismissMessage());

    // A path that does not exist still loads the driver but fails the connection.
    onEdt(() -> d.tfDatabasePath.setText(dbPath + ".no"));
    later(() -> d.bTestDB.doClick());
    assertEquals("¡Driver Correcto!", dismissMessage());
    assertEquals("¡Conexión con base de datos incorrecta!", dismissMessage());

    // An unknown driver class stops at the first message, so no connection message follows.
    onEdt(() -> d.tfDBDriver.setText("org.example.NoDriver"));
    later(() -> d.bTestDB.doClick());
    assertEquals("¡Driver Incorrecto!", dismissMessage());
    click(d, "Cancelar");
  }

  @Test
  void probarCorreoSendsATestMailToTheAlertAddress() throws Exception {
    FMain fMain = start();
    later(() -> fMain.showConfigClient(null));
    DConfigClient d = showing(DConfigClient.class);
    onEdt(() -> d.tfAlert1.setText("prueba@configuracion.test"));
    later(() -> d.bTestMail.doClick());
    assertEquals("Servidor SMTP Correcto", dismissMessage());
    assertEquals("Test", inbox("prueba@configuracion.test")[0].getSubject());
    click(d, "Cancelar");
    // The file still holds the old alert address, because Cancelar discards the edited field.
    assertEquals("alerta@alerta.test", setting("alert-1"));
  }
}
