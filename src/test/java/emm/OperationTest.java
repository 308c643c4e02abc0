/*
 * Drives the Operación screens from FMain's menu handlers and checks the database after each save:
 * recipient types, mails with their recipients and attachments, senders with an SMTP test, CSV
 * import and export of contacts, and list membership. The rows a screen needs are inserted with
 * exec, values are typed into table columns by their titles, and file dialogs are answered with
 * chooseFile.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Operación screens, opened from the started program's menu handlers. */
class OperationTest {
  /**
   * Holds the attachment and CSV files a test creates.
   */
  @TempDir
  File dir;

  @Test
  void recipientTypesAreAddedEditedAndDeleted() throws Exception {
    FMain fMain = start();
    later(() -> fMain.showRecipientTypes(null));
    DEditorX d = showing(DEditorX.class);
    assertEquals(List.of("BCC", "CC", "TO"), rows("SELECT DESCRIPTION FROM RECIPIENTTYPES ORDER BY DESCRIPTION"));
    assertEquals(3, d.tData.getRowCount());

    click(d.nData, "Insertar");
    type(d.tData, "Modo de Destino", "RESPUESTA");
    click(d.nData, "Guardar");
    // The three seeded types come first, so IDRECIPIENTTYPE > 3 selects only the rows this test
    // adds.
    assertEquals(List.of("RESPUESTA"), rows("SELECT DESCRIPTION FROM RECIPIENTTYPES WHERE IDRECIPIENTTYPE > 3"));

    // the new row got its key, so it can be changed and deleted before a refresh
    type(d.tData, "Modo de Destino", "RESP");
    click(d.nData, "Guardar");
    assertEquals(List.of("RESP"), rows("SELECT DESCRIPTION FROM RECIPIENTTYPES WHERE IDRECIPIENTTYPE > 3"));
    click(d.nData, "Borrar");
    click(d.nData, "Guardar");
    assertEquals(List.of(), rows("SELECT DESCRIPTION FROM RECIPIENTTYPES WHERE IDRECIPIENTTYPE > 3"));
    click(d, "Cerrar");
    // Closing the editor closes the dataset it was showing.
    assertFalse(DMMail.getDataModule().dsRecipientTypes.isOpen());
  }

  @Test
  void aMailGetsItsRecipientsAndAttachments() throws Exception {
    FMain fMain = start();
    int sender = exec("INSERT INTO SENDERS (SENDERNAME, EMAILFROM) VALUES ('Ventas', 'ventas@emm.test') RETURNING IDSENDER");
    int contact = exec("INSERT INTO CONTACTS (EMAIL) VALUES ('destino@emm.test') RETURNING IDCONTACT");
    later(() -> fMain.showMails(null));
    DMails d = showing(DMails.class);
    click(d.nData, "Insertar");
    type(d.tData, "Asunto", "Oferta");
    // The sender is entered by its id.
    type(d.tData, "Remitente", "" + sender);
    // The checked receipt box is stored as 1 in RETURNRECEIPT.
    onEdt(() -> d.tData.setValueAt(true, d.tData.getSelectedRow(), d.tData.getColumnModel().getColumnIndex("¿Acuse de Recibo?")));
    click(d.nData, "Guardar");
    List<String> mail = rows("SELECT IDMAIL, FKSENDER, RETURNRECEIPT FROM MAILS WHERE SUBJECT = 'Oferta'");
    assertEquals(1, mail.size());
    // rows joins the columns with "|", so the id is the first field, for example "12|5|1" gives
    // "12".
    String idMail = mail.get(0).split("\\|")[0];
    assertEquals(idMail + "|" + sender + "|1", mail.get(0));

    click(d, "Destinatarios");
    DEditorX recipients = showing(DEditorX.class);
    click(recipients.nData, "Insertar");
    type(recipients.tData, "Contacto", "" + contact);
    type(recipients.tData, "Modo", "2");
    click(recipients.nData, "Guardar");
    click(recipients, "Cerrar");
    assertEquals(List.of(contact + "|2"), rows("SELECT FKCONTACT, FKRECIPIENTTYPE FROM RECIPIENTS WHERE FKMAIL = ?", Integer.valueOf(idMail)));

    File file = new File(dir, "catalogo.pdf");
    Files.writeString(file.toPath(), "pdf");
    click(d, "Adjuntos");
    DAttachments attachments = showing(DAttachments.class);
    later(() -> attachments.bAttach.doClick());
    chooseFile(file);
    // The attachment row is written after the file dialog returns, so the test waits for it.
    waitFor(() -> !rows("SELECT FILENAME FROM ATTACHMENTS WHERE FKMAIL = ?", Integer.valueOf(idMail)).isEmpty());
    assertEquals(List.of(file.getPath()), rows("SELECT FILENAME FROM ATTACHMENTS WHERE FKMAIL = ?", Integer.valueOf(idMail)));
    click(attachments, "Cerrar");

    later(() -> d.bEditorHTML.doClick());
    assertEquals("Función aún no implementada.", dismissMessage());
    later(() -> d.bEditorText.doClick());
    assertEquals("Función aún no implementada.", dismissMessage());
    click(d, "Cerrar");
  }

  @Test
  void sendersAreSavedAndTheirServerIsTested() throws Exception {
    FMain fMain = start();
    later(() -> fMain.showSenders(null));
    DSenders d = showing(DSenders.class);
    click(d.nData, "Insertar");
    type(d.tData, "Nombre", "Soporte");
    type(d.tData, "Correo Remitente", "soporte@soporte.test");
    type(d.tData, "Servidor SMTP", "localhost");
    type(d.tData, "Puerto", "" + smtp.getSmtp().getPort());
    type(d.tData, "Usuario", "soporte@soporte.test");
    click(d.nData, "Guardar");
    assertEquals(List.of("localhost|" + smtp.getSmtp().getPort()), rows("SELECT SERVER, PORT FROM SENDERS WHERE SENDERNAME = 'Soporte'"));

    later(() -> d.bTestSMTP.doClick());
    assertEquals("Correo (SMTP) Correcto", dismissMessage());
    assertEquals(1, inbox("soporte@soporte.test").length);

    type(d.tData, "Puerto", "1");
    later(() -> d.bTestSMTP.doClick());
    // A failed test shows two messages: first the error text, then the Incorrecto notice.
    assertTrue(dismissMessage().startsWith("Error: "));
    assertEquals("Correo (SMTP) Incorrecto", dismissMessage());
    click(d.nData, "Borrar");
    click(d.nData, "Guardar");
    assertEquals(List.of(), rows("SELECT SERVER FROM SENDERS WHERE SENDERNAME = 'Soporte'"));
    click(d, "Cerrar");
  }

  @Test
  void contactsAreImportedAndExportedAsCsv() throws Exception {
    FMain fMain = start();
    File in = new File(dir, "entrada.csv");
    String longEmail = "una.direccion.muy.larga.de.correo@importados.test";
    // The import trims " Ana " to "Ana", skips the blank line, shortens the long first name to
    // "Nombre de más de veintinueve" and leaves empty the columns that a short line lacks; the
    // query sorts the rows by EMAIL.
    Files.writeString(in.toPath(), "ana@importados.test, Ana ,Pérez,Acme,CO,Bogotá,t1,t2,t3,t4,t5\n\n"
        + longEmail + ",Nombre de más de veintinueve letras,Apellido,,,,,,,,\ncorto@importados.test,Luis,Díaz\n");
    later(() -> fMain.showContacts(null));
    DContacts d = showing(DContacts.class);
    later(() -> d.bImport.doClick());
    chooseFile(in);
    assertEquals("Importación realizada.", dismissMessage());
    assertEquals(List.of("ana@importados.test|Ana|Pérez|Acme|CO|Bogotá|t1|t2|t3|t4|t5", "corto@importados.test|Luis|Díaz||||||||",
        longEmail + "|Nombre de más de veintinueve|Apellido||||||||"),
        rows("SELECT EMAIL, FIRSTNAME, LASTNAME, ORGANIZATION, COUNTRY, CITY, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05"
            + " FROM CONTACTS WHERE EMAIL LIKE '%@importados.test' ORDER BY EMAIL"));

    File out = new File(dir, "salida.csv");
    later(() -> d.bExport.doClick());
    // Exporting opens the file dialog in save mode.
    assertEquals(FileDialog.SAVE, showing(FileDialog.class).getMode());
    chooseFile(out);
    assertEquals("Exportación realizada.", dismissMessage());
    List<String> lines = Files.readAllLines(out.toPath());
    // One line for each contact in the table, with no header line.
    assertEquals(rows("SELECT COUNT(*) FROM CONTACTS").get(0), "" + lines.size());
    assertTrue(lines.contains("ana@importados.test,Ana,Pérez,Acme,CO,Bogotá,t1,t2,t3,t4,t5"));
    // a file that cannot be written is told, not reported as exported
    later(() -> d.bExport.doClick());
    // The parent directory does not exist, so writing the file fails.
    chooseFile(new File(dir, "no/existe.csv"));
    assertTrue(dismissMessage().startsWith("Error al exportar los contactos"));
    onEdt(() -> {});
    // No option pane may remain open, so no success message followed the error.
    for (Window window : Window.getWindows())
      assertFalse(window.isShowing() && find(window, JOptionPane.class, null) != null);
    click(d, "Cerrar");
  }

  @Test
  void listsGetTheirContactsAddedAndRemoved() throws Exception {
    FMain fMain = start();
    exec("INSERT INTO CONTACTS (EMAIL) VALUES ('uno@listas.test')");
    exec("INSERT INTO CONTACTS (EMAIL) VALUES ('dos@listas.test')");
    later(() -> fMain.showLists(null));
    DLists d = showing(DLists.class);
    click(d.nData, "Insertar");
    type(d.tData, "Lista", "Clientes");
    click(d.nData, "Guardar");
    int list = Integer.parseInt(rows("SELECT IDLIST FROM LISTS WHERE LISTNAME = 'Clientes'").get(0));

    click(d, "Contactos por Lista");
    DContactsPerList c = showing(DContactsPerList.class);
    int contacts = c.tSource.getRowCount();
    // The source table lists every contact.
    assertEquals(Integer.parseInt(rows("SELECT COUNT(*) FROM CONTACTS").get(0)), contacts);
    // Selecting the second row moves the dataset's current row, which the next assertion reads.
    onEdt(() -> c.tSource.setRowSelectionInterval(1, 1));
    click(c, "Agregar");
    assertEquals(List.of(c.tSource.getDataSet().getString("EMAIL")),
        rows("SELECT C.EMAIL FROM LISTCONTACTS L JOIN CONTACTS C ON C.IDCONTACT = L.FKCONTACT WHERE L.FKLIST = ?", list));
    assertEquals(1, c.tData.getRowCount());

    click(c, "Agregar Todos");
    assertEquals(List.of("" + contacts), rows("SELECT COUNT(*) FROM LISTCONTACTS WHERE FKLIST = ?", list));
    click(c, "Quitar");
    // Quitar removes one contact from the list.
    assertEquals(List.of("" + (contacts - 1)), rows("SELECT COUNT(*) FROM LISTCONTACTS WHERE FKLIST = ?", list));
    click(c, "Quitar Todos");
    assertEquals(List.of("0"), rows("SELECT COUNT(*) FROM LISTCONTACTS WHERE FKLIST = ?", list));
    click(c, "Cerrar");
    click(d, "Cerrar");
  }
}
