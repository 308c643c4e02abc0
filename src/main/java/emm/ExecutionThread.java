/*
 * A background thread that sends one campaign's mail to each contact on its list and exposes
 * status text in public fields for other code to read. run loads the campaign by id into the
 * shared mail data module and takes the mail and list ids from it. It then builds a single message
 * template and opens one SMTP connection using the mail's sender settings. Next it copies the
 * template once per contact, sending it and writing a campaign-log row for each contact. Any
 * failure outside the per-contact block ends the run with an internal alert mail, and isFinished
 * stays false.
 */
package emm;

import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

class ExecutionThread
    extends Thread {
  /**
   * This helper builds the message template and sends the alert mail on failure.
   */
  MProcedures mProcedures = new MProcedures();
  public int progress = 0;
  public int idCampaign;
  /**
   * Set true only at the end of a run in which no exception reached the outer catch.
   */
  public boolean isFinished = false;
  public String message = "";
  public String lastMessage = "";
  public String allMessages = "";
  /**
   * Checked after each contact has been sent and logged, so stopping takes effect between
   * contacts.
   */
  public boolean stop = false;
  /**
   * Captured when the thread object is constructed, not when run starts.
   */
  public Date startTime = Calendar.getInstance().getTime();

  public ExecutionThread(String s) {
    super(s);
  }

  /**
   * The single-argument constructor leaves idCampaign at 0.
   */
  public ExecutionThread(String s, int _idCampaign) {
    super(s);
    idCampaign = _idCampaign;
  }

  public void run() {
    try {
      DMMail dmMail = DMMail.getDataModule();
      message = "Ejecutando...";

      // The order matters: the campaign row must be refreshed before FKMAIL and FKLIST can be read
      // into prId, and the sender and contact data sets are refreshed only after those ids are
      // set.
      dmMail.prId.setInt("IDCAMPAIGN", idCampaign);
      dmMail.dsCampaignPerId.refresh();
      dmMail.prId.setInt("IDMAIL", dmMail.dsCampaignPerId.getInt("FKMAIL"));
      dmMail.prId.setInt("IDLIST", dmMail.dsCampaignPerId.getInt("FKLIST"));
      
      message = "Preparando el correo...";

      // System.getProperties returns the JVM-wide properties object, so these puts affect the
      // whole process, not just this run.
      Properties props = System.getProperties();
      dmMail.dsSenderPerMail.refresh();
      // EMAILBOUNCE becomes the SMTP envelope sender, the address that receives bounces, which is
      // separate from the visible From.
      props.put("mail.smtp.from", dmMail.dsSenderPerMail.getString("EMAILBOUNCE"));
      props.put("mail.transport.protocol", "smtp");
      Session session = Session.getDefaultInstance(props, null);

      MimeMessage msg = new MimeMessage(session);
      Multipart multipart = new MimeMultipart();

      // A mail that could not be prepared is not sent; the catch below sends the alert.
      if (!mProcedures.prepareMailPerMail(session,
                                          dmMail.dsCampaignPerId.getInt("FKMAIL"), msg,
                                          multipart)) {
        throw new Exception(MProcedures.lastMessage);
      }
      // The multipart is attached only after prepareMailPerMail has filled it.
      msg.setContent(multipart);

      message = "Conectando al servidor SMTP...";
      Transport transport = session.getTransport("smtp");
      // Authentication is switched on only when PASSKEY is non-empty; the connection is always
      // made.
      if (dmMail.dsSenderPerMail.getString("PASSKEY").length() > 0) {
        props.put("mail.smtp.auth", "true");
      }
      transport.connect(dmMail.dsSenderPerMail.getString("SERVER"),
                        dmMail.dsSenderPerMail.getInt("PORT"),
                        dmMail.dsSenderPerMail.getString("USERNAME"),
                        dmMail.dsSenderPerMail.getString("PASSKEY"));
      dmMail.dsSenderPerMail.close();

      dmMail.dsContactsToSend.refresh();
      // The index only counts rows, while next() advances the data set's cursor. Setting i to the
      // row count after stop lets the current contact finish before the loop exits.
      for (int i = 0; i < dmMail.dsContactsToSend.getRowCount(); i++) {
        message = "Enviando correo a " + dmMail.dsContactsToSend.getString("EMAIL");
        // The copy constructor clones the template, so each recipient gets its own message and the
        // template never accumulates recipients.
        MimeMessage mailContact = new MimeMessage(msg);
        System.out.println("Correo para " +
                           dmMail.dsContactsToSend.getString("EMAIL"));

        // A malformed address or a failed send is logged with ERRORTYPE 1, and the loop moves on
        // to the next contact.
        try {
          mailContact.addRecipient(Message.RecipientType.TO,
                                   new InternetAddress(dmMail.dsContactsToSend.
              getString("EMAIL")));
          // saveChanges refreshes the headers after the recipient is added and before sending.
          mailContact.saveChanges();
          transport.sendMessage(mailContact, mailContact.getAllRecipients());
          dmMail.prCampaignLog.setInt("ERRORTYPE", 0);
          dmMail.prCampaignLog.setString("ERRORMESSAGE", "OK");
          System.out.println(" OK!");
        }
        catch (MessagingException me) {
          System.out.println("Error: " + me.getMessage());
          dmMail.prCampaignLog.setInt("ERRORTYPE", 1);
          dmMail.prCampaignLog.setString("ERRORMESSAGE", "Error al enviar.");
        }
        // The log row combines the campaign id, the current contact and the logged-in user from
        // the security module.
        dmMail.prCampaignLog.setInt("IDCAMPAIGN", dmMail.prId.getInt("IDCAMPAIGN"));
        dmMail.prCampaignLog.setInt("IDCONTACT",
                                dmMail.dsContactsToSend.getInt("IDCONTACT"));
        dmMail.prCampaignLog.setInt("IDUSER",
                                DMSecurity.getDataModule().prId.getInt(
            "LOGGEDIDUSER"));
        // A failed log insert is only printed, and sending continues with the next contact.
        try {
          dmMail.iCampaignLog.executeQuery();
        }
        catch (Exception ex) {
          System.out.println("Error al registrar el envío: " + ex.getMessage());
        }

        dmMail.dsContactsToSend.next();
        if (stop) {
          System.out.println("Stopped");
          // ends the loop
          i = dmMail.dsContactsToSend.getRowCount();
        }
      }
      // This cleanup is reached only when no exception has escaped to the outer catch.
      transport.close();
      dmMail.dsContactsToSend.close();
      dmMail.dsCampaignPerId.close();
      isFinished = true;
    }
    catch (Exception e) {
      // The alert body is the helper's allMessages, not this thread's own field. The exception
      // text is only printed.
      mProcedures.sendInternalMail(
          "eMM: error al ejecutar la programación",
          mProcedures.allMessages);
      System.out.println(
          "eMM: error al ejecutar la programación... " + e.getMessage());
    }
  }
}
