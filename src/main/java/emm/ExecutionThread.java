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

/**
 * Sends one campaign's message to every contact row and logs each attempt. Its public fields
 * expose status to other code.
 */
class ExecutionThread
    extends Thread {
  MProcedures mProcedures = new MProcedures();
  public int progress = 0;
  public int idCampaign;
  public boolean isFinished = false;
  public String message = "";
  public String lastMessage = "";
  public String allMessages = "";
  public boolean stop = false;
  public Date startTime = Calendar.getInstance().getTime();

  public ExecutionThread(String s) {
    super(s);
  }

  public ExecutionThread(String s, int _idCampaign) {
    super(s);
    idCampaign = _idCampaign;
  }

  public void run() {
    try {
      DMMail ds = DMMail.getDataModule();
      message = "Ejecutando...";

      // The campaign row is refreshed before FKMAIL and FKLIST are read into prId. Both are set
      // before the sender and contact datasets are refreshed below.
      ds.prId.setInt("IDCAMPAIGN", idCampaign);
      ds.dsCampaignPerId.refresh();
      ds.prId.setInt("IDMAIL", ds.dsCampaignPerId.getInt("FKMAIL"));
      ds.prId.setInt("IDLIST", ds.dsCampaignPerId.getInt("FKLIST"));
      
      message = "Preparando el correo...";

      // These are the JVM-wide system properties, so the bounce address stays set for the rest of
      // the process.
      Properties props = System.getProperties();
      ds.dsSenderPerMail.refresh();
      props.put("mail.smtp.from", ds.dsSenderPerMail.getString("EMAILBOUNCE"));
      props.put("mail.transport.protocol", "smtp");
      Session session = Session.getDefaultInstance(props, null);

      MimeMessage msg = new MimeMessage(session);
      Multipart multipart = new MimeMultipart();

      // A mail that could not be prepared is not sent; the catch below sends the alert.
      if (!mProcedures.prepareMailPerMail(session,
                                          ds.dsCampaignPerId.getInt("FKMAIL"), msg,
                                          multipart)) {
        throw new Exception(MProcedures.lastMessage);
      }
      msg.setContent(multipart);

      message = "Conectando al servidor SMTP...";
      Transport transport = session.getTransport("smtp");
      // Authentication is switched on only when PASSKEY is non-empty; the connection is always
      // made.
      if (ds.dsSenderPerMail.getString("PASSKEY").length() > 0) {
        props.put("mail.smtp.auth", "true");
      }
      transport.connect(ds.dsSenderPerMail.getString("SERVER"),
                        ds.dsSenderPerMail.getInt("PORT"),
                        ds.dsSenderPerMail.getString("USERNAME"),
                        ds.dsSenderPerMail.getString("PASSKEY"));
      // Closed once its values are read; nothing below uses it.
      ds.dsSenderPerMail.close();

      ds.dsContactsToSend.refresh();
      for (int i = 0; i < ds.dsContactsToSend.getRowCount(); i++) {
        message = "Enviando correo a " + ds.dsContactsToSend.getString("EMAIL");
        // Each contact gets its own copy of the prepared message, so it carries only that
        // contact's TO address.
        MimeMessage mailContact = new MimeMessage(msg);
        System.out.println("Correo para " +
                           ds.dsContactsToSend.getString("EMAIL"));

        // A malformed address or a failed send is logged with ERRORTYPE 1, and the loop moves on
        // to the next contact.
        try {
          mailContact.addRecipient(Message.RecipientType.TO,
                                   new InternetAddress(ds.dsContactsToSend.
              getString("EMAIL")));
          mailContact.saveChanges();
          transport.sendMessage(mailContact, mailContact.getAllRecipients());
          ds.prCampaignLog.setInt("ERRORTYPE", 0);
          ds.prCampaignLog.setString("ERRORMESSAGE", "OK");
          System.out.println(" OK!");
        }
        catch (MessagingException me) {
          System.out.println("Error: " + me.getMessage());
          ds.prCampaignLog.setInt("ERRORTYPE", 1);
          ds.prCampaignLog.setString("ERRORMESSAGE", "Error al enviar.");
        }
        ds.prCampaignLog.setInt("IDCAMPAIGN", ds.prId.getInt("IDCAMPAIGN"));
        ds.prCampaignLog.setInt("IDCONTACT",
                                ds.dsContactsToSend.getInt("IDCONTACT"));
        ds.prCampaignLog.setInt("IDUSER",
                                DMSecurity.getDataModule().prId.getInt(
            "LOGGEDIDUSER"));
        try {
          ds.iCampaignLog.executeQuery();
        }
        catch (Exception ebug) {
          System.out.println("Error al registrar el envío: " + ebug.getMessage());
        }

        // Keeps the dataset cursor in step with i. The stop flag is checked only after the current
        // contact is logged.
        ds.dsContactsToSend.next();
        if (stop) {
          System.out.println("Stopped");
          // ends the loop
          i = ds.dsContactsToSend.getRowCount();
        }
      }
      transport.close();
      ds.dsContactsToSend.close();
      ds.dsCampaignPerId.close();
      isFinished = stop;
      isFinished = true;
    }
    catch (Exception e) {
      mProcedures.sendInternalMail(
          "eMM: error al ejecutar la programación",
          mProcedures.allMessages);
      System.out.println(
          "eMM: error al ejecutar la programación... " + e.getMessage());
    }
  }
}
