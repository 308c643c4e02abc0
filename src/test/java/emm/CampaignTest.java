/*
 * Runs whole campaigns end to end through the GUI, against the test database and the local SMTP
 * server from TestSupport. The campaign helper inserts a sender, a mail, an attachment, a CC
 * contact, a list and a campaign with SQL. The run helper opens Campañas, selects the campaign's
 * row by name, opens DRunCampaign and waits for its progress timer to stop. The tests then check
 * the received mail, the CAMPAIGNLOG rows and the dialog messages, both for a successful send and
 * for an unreachable server or a bad address.
 */
package emm;

import static emm.TestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Campañas: Ejecutar runs the selected campaign through DRunCampaign, Ver Log shows its log. */
class CampaignTest {
  /**
   * Each test gets a new directory for the attachment file.
   */
  @TempDir
  File dir;

  /** A campaign for a list of two contacts, whose mail has an attachment and one CC recipient. */
  private int campaign(String name, int port) throws Exception {
    File attachment = new File(dir, "folleto.txt");
    Files.writeString(attachment.toPath(), "folleto");
    // The port lets a caller point the sender at the test SMTP server, or at port 1, where the
    // unreachable-server test expects the send to fail.
    int sender = exec("INSERT INTO SENDERS (SENDERNAME, EMAILFROM, EMAILREPLYTO, EMAILBOUNCE, SERVER, PORT, USERNAME, PASSKEY)"
        + " VALUES ('Ventas', 'ventas@emm.test', 'respuestas@emm.test', 'rebotes@emm.test', 'localhost', ?, 'ventas', '') RETURNING IDSENDER", port);
    int mail = exec("INSERT INTO MAILS (FKSENDER, SUBJECT, BODYHTML) VALUES (?, 'Novedades', '<b>Hola</b>') RETURNING IDMAIL", sender);
    exec("INSERT INTO ATTACHMENTS (FKMAIL, FILENAME) VALUES (?, ?)", mail, attachment.getPath());
    int copy = exec("INSERT INTO CONTACTS (EMAIL) VALUES ('copia@" + name + ".copia.test') RETURNING IDCONTACT");
    exec("INSERT INTO RECIPIENTS (FKMAIL, FKCONTACT, FKRECIPIENTTYPE) VALUES (?, ?, 2)", mail, copy);
    int list = exec("INSERT INTO LISTS (LISTNAME) VALUES (?) RETURNING IDLIST", name);
    for (String contact : new String[] {"uno", "dos"}) {
      int id = exec("INSERT INTO CONTACTS (EMAIL) VALUES ('" + contact + "@" + name + "." + contact + ".test') RETURNING IDCONTACT");
      exec("INSERT INTO LISTCONTACTS (FKLIST, FKCONTACT) VALUES (?, ?)", list, id);
    }
    return exec("INSERT INTO CAMPAIGNS (CAMPAIGNNAME, FKMAIL, FKLIST) VALUES (?, ?, ?) RETURNING IDCAMPAIGN", name, mail, list);
  }

  /** Opens Campañas, selects the campaign and runs it until DRunCampaign shows its end. */
  private DCampaigns run(FMain fMain, String name) throws Exception {
    later(() -> fMain.showCampaigns(null));
    DCampaigns d = showing(DCampaigns.class);
    onEdt(() -> {
      // When no row matches, the selection stays as it was; the lCampaign assertion below then
      // fails instead of running the wrong campaign.
      for (int row = 0; row < d.tData.getRowCount(); row++)
        if (name.equals(d.tData.getValueAt(row, d.tData.getColumnModel().getColumnIndex("Campaña"))))
          d.tData.setRowSelectionInterval(row, row);
    });
    click(d, "Ejecutar");
    DRunCampaign run = showing(DRunCampaign.class);
    // Shows that DRunCampaign read the selected row when it opened.
    assertEquals("Campaña: " + name, run.lCampaign.getText());
    click(run, "Ejecutar");
    // The timer stops only when the thread has finished or has died, so this wait covers both
    // outcomes.
    waitFor(() -> !run.tProgress.isRunning());
    return d;
  }

  @Test
  void aCampaignSendsItsMailToEveryContactOfItsListAndLogsEach() throws Exception {
    FMain fMain = start();
    int campaign = campaign("primavera", smtp.getSmtp().getPort());
    // a malformed address is logged as failed, and the contacts after it still get the mail
    int bad = exec("INSERT INTO CONTACTS (EMAIL) VALUES ('mal correo@primavera.test') RETURNING IDCONTACT");
    // INSERT ... SELECT adds the bad contact to the campaign's list without the test needing the
    // list id.
    exec("INSERT INTO LISTCONTACTS (FKLIST, FKCONTACT) SELECT FKLIST, ? FROM CAMPAIGNS WHERE IDCAMPAIGN = ?", bad, campaign);
    // Firebird's monitoring table has one row per open attachment (connection), so the count is
    // taken before the run and compared after it.
    String attachments = "SELECT COUNT(*) FROM MON$ATTACHMENTS";
    List<String> before = rows(attachments);
    DCampaigns d = run(fMain, "primavera");
    DRunCampaign run = showing(DRunCampaign.class);
    assertEquals("Campaña ejecutada.", run.lMessage.getText());
    click(run, "Cerrar");

    for (String contact : new String[] {"uno", "dos"}) {
      MimeMessage[] received = inbox(contact + "@primavera." + contact + ".test");
      assertEquals(1, received.length);
      assertEquals("Novedades", received[0].getSubject());
      MimeMultipart parts = (MimeMultipart) received[0].getContent();
      // The body starts with BODYHTML, followed by "<br><small>", which shows that the sender
      // appends text after the mail's own HTML.
      assertTrue(parts.getBodyPart(0).getContent().toString().startsWith("<b>Hola</b><br><small>"));
      assertTrue(parts.getBodyPart(1).getFileName().endsWith("folleto.txt"));
    }
    // the mail's own CC recipient is in every copy
    assertEquals(2, inbox("copia@primavera.copia.test").length);
    // ORDER BY ERRORTYPE puts the two sent contacts (type 0) before the failed one (type 1); all
    // three rows carry FKUSER 1, which Ver Log shows as admin.
    assertEquals(List.of("0|OK|1", "0|OK|1", "1|Error al enviar.|1"),
        rows("SELECT ERRORTYPE, ERRORMESSAGE, FKUSER FROM CAMPAIGNLOG WHERE FKCAMPAIGN = ? ORDER BY ERRORTYPE", campaign));
    // the connection that prepared the mail is closed
    assertEquals(before, rows(attachments));

    click(d, "Ver Log");
    DEditorX log = showing(DEditorX.class);
    // One log row for each of the three contacts.
    assertEquals(3, log.tData.getRowCount());
    assertEquals("OK", log.tData.getValueAt(0, log.tData.getColumnModel().getColumnIndex("Mensaje")));
    assertEquals("admin", log.tData.getValueAt(1, log.tData.getColumnModel().getColumnIndex("Usuario")));
    click(log, "Cerrar");
    click(d, "Cerrar");
  }

  @Test
  void aCampaignWhoseServerIsUnreachableSendsTheAlertMail() throws Exception {
    FMain fMain = start();
    // Port 1 makes the sender's server unreachable, so the thread dies, the dialog reports the
    // error and no contact gets a log row.
    int campaign = campaign("invierno", 1);
    DCampaigns d = run(fMain, "invierno");
    DRunCampaign run = showing(DRunCampaign.class);
    assertEquals("Error al ejecutar la campaña.", run.lMessage.getText());
    click(run, "Cerrar");
    click(d, "Cerrar");
    // The alert mail can arrive after the dialog reports its end, so the test waits for it.
    waitFor(() -> inbox("alerta@alerta.test").length > 0);
    assertEquals("eMM: error al ejecutar la programación", inbox("alerta@alerta.test")[0].getSubject());
    assertEquals(List.of(), rows("SELECT ERRORTYPE FROM CAMPAIGNLOG WHERE FKCAMPAIGN = ?", campaign));

    // a mail whose own recipient has a malformed address is not sent at all
    campaign = campaign("otono", smtp.getSmtp().getPort());
    int bad = exec("INSERT INTO CONTACTS (EMAIL) VALUES ('mal correo@otono.test') RETURNING IDCONTACT");
    // Type 1 is added to the mail itself rather than to the list, so every copy would carry the
    // bad address.
    exec("INSERT INTO RECIPIENTS (FKMAIL, FKCONTACT, FKRECIPIENTTYPE) SELECT FKMAIL, ?, 1 FROM CAMPAIGNS WHERE IDCAMPAIGN = ?", bad, campaign);
    d = run(fMain, "otono");
    run = showing(DRunCampaign.class);
    assertEquals("Error al ejecutar la campaña.", run.lMessage.getText());
    click(run, "Cerrar");
    click(d, "Cerrar");
    // Waits for a second alert, because the first one came from the "invierno" run.
    waitFor(() -> inbox("alerta@alerta.test").length > 1);
    // Not even the list's valid contacts receive the mail.
    assertEquals(0, inbox("uno@otono.uno.test").length);
    assertEquals(List.of(), rows("SELECT ERRORTYPE FROM CAMPAIGNLOG WHERE FKCAMPAIGN = ?", campaign));
  }
}
