/*
 * Static helpers that set up JDBC connection settings, write a default settings file, check logins
 * and enable menu items by user rights, copy contacts between CSV files and a dataset, and build
 * or send mail with JavaMail. The settings file at propsFileName links them: createPropertiesFile
 * writes the con-*, mail-* and alert-* keys that prepareMailPerMail and sendInternalMail read back
 * through Tools. loginUser leaves its outcome in the security data module's LOGGEDIDUSER
 * parameter, and activateUserMenu enables the menu items whose names match the option keys granted
 * to a user. setSettingToDB, loginUser, activateUserMenu, the contact and mail methods catch their
 * own exceptions and report through setMessage, a dialog, stdout or a return value;
 * createPropertiesFile rethrows.
 */
package emm;

import com.borland.dx.sql.dataset.Database;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class MProcedures
{
   /**
    * Path of the settings file, with no extension, directly in the user's home folder; every Tools
    * property read or write in this class uses it.
    */
   public static String propsFileName=System.getProperty("user.home") + System.getProperty("file.separator") + "emm-1.0";
   /**
    * Ends with the separator, so a file name can be appended directly.
    */
   public static String tempDirectory=System.getProperty("user.home") + System.getProperty("file.separator") + "temp" + System.getProperty("file.separator");
   /**
    * Relative to the working directory and ends with the separator; logDirectoryName names the
    * same folder without it.
    */
   public static String logDirectory="log"+System.getProperty("file.separator");
   public static String logDirectoryName="log";
   public static String separator=System.getProperty("file.separator");
   public static int errorNumber=0;
   /**
    * Both are written only by setMessage: lastMessage holds the latest text, while allMessages
    * keeps every message for the life of the JVM.
    */
   public static String lastMessage="";
   public static String allMessages="";


   public static void main(String[] args)
   {
      new MProcedures();
   }

   /**
    * Walks each item of each menu and sets its state only when the component has a name, so
    * unnamed components keep theirs. Calling this with false and then activateUserMenu leaves
    * enabled only the named items granted to that user.
    */
   public static void setMenuBarEnabled(boolean mode, JMenuBar menuBar)
   {
      for(int i=0;i<menuBar.getMenuCount();i++)
         for(int j=0;j<menuBar.getMenu(i).getItemCount();j++)
            if(menuBar.getMenu(i).getMenuComponent(j).getName()!=null)
               menuBar.getMenu(i).getMenuComponent(j).setEnabled(mode);
   }

   /**
    * The name match ignores case and does not stop at the first hit, so every item with that name
    * in any menu changes; a null or unmatched name changes nothing.
    */
   public static void setMenuItemEnabled(JMenuBar menuBar, boolean mode, String miName)
   {
      for(int i=0;i<menuBar.getMenuCount();i++)
         for(int j=0;j<menuBar.getMenu(i).getItemCount();j++)
            if(menuBar.getMenu(i).getMenuComponent(j).getName()!=null  && menuBar.getMenu(i).getMenuComponent(j).getName().equalsIgnoreCase(miName))
               menuBar.getMenu(i).getMenuComponent(j).setEnabled(mode);

   }

   public static String resolverVariables(String text)
   {
      return text;
   }

   /**
    * Also prints to stdout; the catch blocks of this class call it, so their errors are recorded
    * here instead of reaching the caller.
    */
   public static void setMessage(String message)
   {
      lastMessage=message;
      // Each entry is followed by a newline and a space, so every entry after the first starts
      // with a space.
      allMessages+=lastMessage + "\n ";
      System.out.println(message);
   }

   /**
    * Sets driver, URL, user and passkey on the given Database's connection, with the URL form
    * chosen by dbType. A dbType outside 1 to 8 leaves the connection untouched with no message;
    * exceptions go to setMessage, so the caller gets no signal either way.
    */
   public static void setSettingToDB(String driver, String serverName, int serverPort, String databasePath, String userName, String passKey, Database db, int dbType)
   {
      try
      {
         switch(dbType)
         {
            //FIREBIRD LOCAL - REMOTE - LAN
            case 1:  if(serverName.contains("embedded"))
                     {
                        System.err.println("local");
                        db.getConnection().setDriver(driver);
                        db.getConnection().setConnectionURL("jdbc:firebirdsql:embedded:" + databasePath);
                        db.getConnection().setUserName(userName);
                        db.getConnection().setPassword(passKey);
                     }//endIF
                     else
                     {
                        db.getConnection().setDriver(driver);
                        db.getConnection().setConnectionURL("jdbc:firebirdsql://" + serverName + ":" + serverPort + "/" + databasePath);
                        db.getConnection().setUserName(userName);
                        db.getConnection().setPassword(passKey);
                     }//endELSE
            break;
            //INTERBASE - LOCAL
            case 2:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + ":" + serverPort + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
            //INTERBASE - REMOTE
            case 3:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
            break;
            //INTERBASE - LAN
            case 4:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
            case 5:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
            case 6:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
            case 7:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
            case 8:  db.getConnection().setDriver(driver);
                     db.getConnection().setConnectionURL("jdbc:interbase://" + serverName + "/" + databasePath);
                     db.getConnection().setUserName(userName);
                     db.getConnection().setPassword(passKey);
                     break;
         }//endSwitch

      }//endTry
      catch(Exception ex)
      {
         MProcedures.setMessage("Error en la función 'setSettingToDB'." + ex.getMessage());
      }//endCATCH
   }//end

   public static void createPropertiesFile()
      throws Exception
   {
      try
      {
         Properties properties=new Properties();
         // Opening the stream truncates any existing settings file, so all earlier keys are gone;
         // storing the empty Properties leaves just the "ot" comment and the timestamp header
         // before the defaults are added.
         FileOutputStream fos=new FileOutputStream(MProcedures.propsFileName);

         properties.store(fos,"ot");
         fos.close();

         //-> Connection to database
         Tools.setPropertyString("con-driver","org.firebirdsql.jdbc.FBDriver",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("con-servername","embedded",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("con-serverport","3050",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("con-databasepath",System.getProperty("user.dir") + System.getProperty("file.separator") + "emm-1.0.fdb",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("con-databaseuser","sysdba",MProcedures.propsFileName,"ot");
         // Passkeys are stored as the output of Tools.Encriptar and are read back through
         // Tools.Desencriptar in prepareMailPerMail and sendInternalMail.
         Tools.setPropertyString("con-databasepasskey",Tools.Encriptar("masterkey"),MProcedures.propsFileName,"ot");

         //-> Login User and Passkey
         Tools.setPropertyString("autologin-username","admin",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("autologin-passkey",Tools.Encriptar("admin"),MProcedures.propsFileName,"ot");
         Tools.setPropertyString("autologin-set","1",MProcedures.propsFileName,"ot");

         //-> Mail Settings
         Tools.setPropertyString("mail-server","mail.server.com",MProcedures.propsFileName,"ot");
         // Stored as text and read back as a number with Tools.getPropertyInt in sendInternalMail.
         Tools.setPropertyString("mail-port","25",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("mail-user","account@server.com",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("mail-passkey",Tools.Encriptar("password"),MProcedures.propsFileName,"ot");

         //-> International
         Tools.setPropertyString("int-language","es",MProcedures.propsFileName,"ot");
         Tools.setPropertyString("int-country","CO",MProcedures.propsFileName,"ot");

         //-> Alert Mails
         Tools.setPropertyString("alert-1","alert@server.com",MProcedures.propsFileName,"ot");

         //-> App Running Settings
         Tools.setPropertyString("running","0",MProcedures.propsFileName,"ot");
      }//endTry
      catch(Exception ex)
      {
         // The file may hold only part of the defaults, so the caller is told.
         System.err.println("Error en la función 'createPropertiesFile'." );
         throw ex;
      }//endCatch
   }//endfunction

   /**
    * Returns true only when a row comes back for the login and the passkey check passes;
    * LOGGEDIDUSER is then set to the row's IDUSER, otherwise to -1. On an exception it returns
    * false and records the error through setMessage.
    */
   public static boolean loginUser(String userName, String passKey)
   {
      boolean answer=false;
      DMSecurity dmSecurity=DMSecurity.getDataModule();

      try
      {
         // The LOGIN parameter must be set before refresh so the row read below belongs to this
         // user.
         dmSecurity.prLoginUser.setString("LOGIN",userName);
         dmSecurity.dsLoginUser.refresh();
         // The passkey is hashed with the salt of the user's stored hash and compared with it.
         if(dmSecurity.dsLoginUser.isEmpty() || !Tools.hashPassKey(passKey,dmSecurity.dsLoginUser.getString("PASSKEY")).equals(dmSecurity.dsLoginUser.getString("PASSKEY")))
         {
            System.out.println("Login: Error");
            dmSecurity.prId.setInt("LOGGEDIDUSER",-1);
         }//endIF
         else
         {
            System.out.println("Login: OK");
            dmSecurity.prId.setInt("LOGGEDIDUSER",dmSecurity.dsLoginUser.getInt("IDUSER"));
            answer=true;
         }//endELSE
         // Closed on both branches before returning.
         dmSecurity.dsLoginUser.close();

         return answer;
      }//endTry
      catch (Exception e)
      {
         MProcedures.setMessage("Error en la función 'loginUser'." + e.getMessage());
         return answer;
      }//endCATCH
   }//edEFUNCTION

   //Enabled menu options, according user rights
   public static void activateUserMenu(JMenuBar menuBar, int idUser)
   {
      // Only turns items on; any item not listed for idUser keeps the state it had before the
      // call. Each OPTIONKEY value is matched against menu component names, ignoring case, through
      // setMenuItemEnabled.
      DMSecurity dmSecurity=DMSecurity.getDataModule();

      try
      {
         dmSecurity.prId.setInt("IDUSER",idUser);
         dmSecurity.dsOptionsPerUser.refresh();
         // The loop relies on the cursor starting at the first row and moves it with next() once
         // per row, so each granted option is visited once.
         for(int i=0;i<dmSecurity.dsOptionsPerUser.getRowCount();i++)
         {
            //enable the menu item granted to the user
            MProcedures.setMenuItemEnabled(menuBar,true,dmSecurity.dsOptionsPerUser.getString("OPTIONKEY"));
            dmSecurity.dsOptionsPerUser.next();
         }//endFOR
         dmSecurity.dsOptionsPerUser.close();
      }//endTry
      catch(Exception ex)
      {
         MProcedures.setMessage("Error en la función 'activateUserMenu'." + ex.getMessage());
      }//endCATCH
   }//endFUNCTION

   //Lee el año y el mes actuales
   public static void validateApp()
   {
      Calendar calendar=Calendar.getInstance();
      int month, year;

      calendar.setTime(new Date());
      year=calendar.get(Calendar.YEAR);
      month=calendar.get(Calendar.MONTH);
   }//edEFUNCTION

   /**
    * Returns the field at a 1-based position, splitting only on separator occurrences. For "a,b,c"
    * and ",": position 2 gives "b", position 3 gives "c", position 4 gives "", and position 1 or
    * lower gives "a"; "a,,c" at position 2 gives "".
    */
   public static String substringCSV(String text, String separator, int position)
   {
      int beginIndex=0;
      int iTemp=0;

      // Each pass moves beginIndex just past the next separator; for "a,b,c" at position 4 it goes
      // to 2, then 4, then indexOf finds none and returns -1, which plus one is 0, so an empty
      // string is returned.
      for(int tempPos=position;tempPos>1; tempPos--)
      {
         beginIndex=text.indexOf(separator, beginIndex)+1;
         // A line with fewer fields has none at this position
         if(beginIndex==0) return "";
      }//endFOR
      // The last field has no separator after it, so it runs to the end of the text.
      iTemp=text.indexOf(separator, beginIndex);
      if(iTemp==-1)
         return text.substring(beginIndex);
      else
         return text.substring(beginIndex,iTemp);
   }//endFunction

   //Funcion para importar los contactos desde formato .CSV; false when it failed and the user was told
   public static boolean importContacts()
   {
      // Asks for a file and reads each non-blank line as up to eleven comma fields stored in order
      // as EMAIL, FIRSTNAME, LASTNAME, ORGANIZATION, COUNTRY, CITY and TEXT01 to TEXT05; missing
      // fields become empty strings. A cancelled dialog also returns true.
      try
      {
         DMMail dmMail=DMMail.getDataModule();
         FileDialog fileDialog=new FileDialog(new Frame(),"Archivo de contactos:", FileDialog.LOAD);
         fileDialog.setVisible(true);
         // Disposing the hidden owner frame disposes the dialog too.
         fileDialog.getOwner().dispose();

         // A null file name means the dialog was cancelled; nothing is read.
         if(fileDialog.getFile()!=null)
         try(BufferedReader brFile=new BufferedReader(new FileReader(fileDialog.getDirectory() + fileDialog.getFile())))
         {
            String line;
            while((line=brFile.readLine())!=null)
            {
               // Lines holding only whitespace are skipped without inserting a row.
               if(line.trim().length()>0)
               {
                  dmMail.dsContacts.insertRow(true);

                  //si el email supera 30 caracteres, nombre y apellido se limitan a 29 caracteres
                  if(substringCSV(line,",",1).length()>30)
                  {
                     dmMail.dsContacts.setString("EMAIL", substringCSV(line,",",1).trim());
                     dmMail.dsContacts.setString("FIRSTNAME", substringCSV(line,",",2).substring(0,Math.min(29,substringCSV(line,",",2).length())).trim());
                     dmMail.dsContacts.setString("LASTNAME", substringCSV(line,",",3).substring(0,Math.min(29,substringCSV(line,",",3).length())).trim());
                  }//endIF
                  else
                  {
                     dmMail.dsContacts.setString("EMAIL", substringCSV(line,",",1).trim());
                     dmMail.dsContacts.setString("FIRSTNAME", substringCSV(line,",",2).trim());
                     dmMail.dsContacts.setString("LASTNAME", substringCSV(line,",",3).trim());
                  }//endELSE

                  dmMail.dsContacts.setString("ORGANIZATION", substringCSV(line,",",4).trim());
                  dmMail.dsContacts.setString("COUNTRY", substringCSV(line,",",5).trim());
                  dmMail.dsContacts.setString("CITY", substringCSV(line,",",6).trim());
                  dmMail.dsContacts.setString("TEXT01", substringCSV(line,",",7).trim());
                  dmMail.dsContacts.setString("TEXT02", substringCSV(line,",",8).trim());
                  dmMail.dsContacts.setString("TEXT03", substringCSV(line,",",9).trim());
                  dmMail.dsContacts.setString("TEXT04", substringCSV(line,",",10).trim());
                  dmMail.dsContacts.setString("TEXT05", substringCSV(line,",",11).trim());
                  dmMail.dsContacts.post();
               }//ENDIF
            }//ENDWHILE
            // Saved once after the last line; an exception before this skips it, so rows posted so
            // far are not saved by this call, and the user sees a dialog.
            dmMail.dsContacts.saveChanges();
         }//ENDIF
      }//endTry
      catch(Exception ex)
      {
         System.out.println("Error en función 'importContacts'.");
         System.out.println(ex.getMessage());
         JOptionPane.showMessageDialog(null,"Error al importar los contactos: " + ex.getMessage());
         return false;
      }//endCatch
      return true;
   }//endFunction

   //Funcion para exportar los contactos con formato .CSV; false when it failed and the user was told
   public static boolean exportContacts()
   {
      try
      {
         // Writes one line per contact with the same eleven fields in the order importContacts
         // reads them, so the positions line up when the file is imported again. A cancelled
         // dialog returns true without writing.
         DMMail dmMail=DMMail.getDataModule();
         FileDialog fileDialog=new FileDialog(new Frame(),"Archivo de contactos:", FileDialog.SAVE);
         fileDialog.setVisible(true);
         // Disposing the hidden owner frame disposes the dialog too.
         fileDialog.getOwner().dispose();

         if(fileDialog.getFile()!=null)
         try(BufferedWriter brFile=new BufferedWriter(new FileWriter(fileDialog.getDirectory() + fileDialog.getFile())))
         {

            //recorrer todo el dataModule (memory) y escribir los datos en el archivo
            dmMail.dsContacts.refresh();
            // The refresh before the loop makes the row count match the rows then walked with
            // next().
            for(int cContacts=0; cContacts<dmMail.dsContacts.getRowCount(); cContacts++)
            {
               // Values are joined as they are, with no quoting.
               String newLine="";

               newLine+=dmMail.dsContacts.getString("EMAIL") + ",";
               newLine+=dmMail.dsContacts.getString("FIRSTNAME") + ",";
               newLine+=dmMail.dsContacts.getString("LASTNAME") + ",";
               newLine+=dmMail.dsContacts.getString("ORGANIZATION") + ",";
               newLine+=dmMail.dsContacts.getString("COUNTRY") + ",";
               newLine+=dmMail.dsContacts.getString("CITY") + ",";
               newLine+=dmMail.dsContacts.getString("TEXT01") + ",";
               newLine+=dmMail.dsContacts.getString("TEXT02") + ",";
               newLine+=dmMail.dsContacts.getString("TEXT03") + ",";
               newLine+=dmMail.dsContacts.getString("TEXT04") + ",";
               newLine+=dmMail.dsContacts.getString("TEXT05");

               brFile.write(newLine);
               brFile.newLine();
               dmMail.dsContacts.next();
            }//endFOR
         }//ENDIF
      }//endTry
      catch(Exception ex)
      {
         System.out.println("Error en función 'exportContacts'.");
         System.out.println(ex.getMessage());
         JOptionPane.showMessageDialog(null,"Error al exportar los contactos: " + ex.getMessage());
         return false;
      }//endCatch
      return true;
   }//endFunction

   /**
    * Loads mail idMail and fills message with subject, From, Sender, Reply-To, an optional read
    * receipt header and recipients, while adding the body part and one part per attachment to
    * multiPart. It does not set multiPart as the message content. On any exception it records the
    * error and returns false, and message may be partly filled.
    */
   public static boolean prepareMailPerMail(Session session, int idMail, MimeMessage message, Multipart multiPart)
   {
      // This builds its own DMMail rather than using DMMail.getDataModule(), and the next step
      // always configures it as Firebird (dbType 1) from the properties file. Its connection is
      // closed when done.
      DMMail dmMail=new DMMail();

      try
      {
         //Conectar con database
         MProcedures.setSettingToDB(Tools.getPropertyString("con-driver",MProcedures.propsFileName),Tools.getPropertyString("con-servername",MProcedures.propsFileName),Tools.getPropertyInt("con-serverport",MProcedures.propsFileName),Tools.getPropertyString("con-databasepath",MProcedures.propsFileName),Tools.getPropertyString("con-databaseuser",MProcedures.propsFileName),Tools.Desencriptar(Tools.getPropertyString("con-databasepasskey",MProcedures.propsFileName)),dmMail.db,1);

         // IDSENDER is read from the loaded mail row, so dsMailPerId must be refreshed first.
         dmMail.prId.setInt("IDMAIL",idMail);
         dmMail.dsMailPerId.refresh();
         dmMail.prId.setInt("IDSENDER",dmMail.dsMailPerId.getInt("FKSENDER"));

         //-SET > Subject
         message.setSubject(dmMail.dsMailPerId.getString("SUBJECT"));

         //-SET > Content
         BodyPart bpContent=new MimeBodyPart();
         // An HTML body wins over the text body; when both are empty a placeholder text is used.
         if(dmMail.dsMailPerId.getString("BODYHTML").length()>0)
         {
            bpContent.setContent(dmMail.dsMailPerId.getString("BODYHTML"),"text/html");
         }//endIF
         else if(dmMail.dsMailPerId.getString("BODYTEXT").length()>0)
         {
            bpContent.setText(dmMail.dsMailPerId.getString("BODYTEXT"));
         }//endElseIF
         else
         {
            bpContent.setText("Sin Contenido!!!");
         }//endElse
         // Replaces the content with the current content plus an HTML footer typed text/html, so a
         // text body is sent as HTML too; a text body "Hola" becomes "Hola<br><small>" followed by
         // the footer.
         bpContent.setContent(bpContent.getContent()+ "<br><small><span style='font-family: Trebuchet MS;'>(Este correo fue enviado usando eMM 1.0. Más información en </span><a style='font-family: Trebuchet MS;' href='http://www.emm-vendor.example/'>www.emm-vendor.example</a><span style='font-family: Trebuchet MS;'>.)</span></small>","text/html");
         multiPart.addBodyPart(bpContent);

         dmMail.dsAttachmentsPerMail.refresh();
         for(int counter=0; counter<dmMail.dsAttachmentsPerMail.getRowCount(); counter++)
         {
            // Rows with a blank FILENAME are skipped; FILENAME is both the path read from disk and
            // the name given to the attachment, so the full path becomes that name.
            if(dmMail.dsAttachmentsPerMail.getString("FILENAME").trim().length()>0)
            {
               BodyPart bpAttachment=new MimeBodyPart();
               DataSource source=new FileDataSource(dmMail.dsAttachmentsPerMail.getString("FILENAME"));
               bpAttachment.setDataHandler(new DataHandler(source));
               bpAttachment.setFileName(dmMail.dsAttachmentsPerMail.getString("FILENAME"));
               multiPart.addBodyPart(bpAttachment);
            }//endIF
            // next() also runs for skipped rows, so each attachment row is visited once.
            dmMail.dsAttachmentsPerMail.next();
         }//endFOR
         dmMail.dsAttachmentsPerMail.close();

         dmMail.dsSenderPerId.refresh();
         //-SET > From
         message.setFrom(new InternetAddress(dmMail.dsSenderPerId.getString("EMAILFROM"),dmMail.dsSenderPerId.getString("SENDERNAME")));
         message.setSender(new InternetAddress(dmMail.dsSenderPerId.getString("EMAILFROM"),dmMail.dsSenderPerId.getString("SENDERNAME")));
         message.setReplyTo(new InternetAddress[]{new InternetAddress(dmMail.dsSenderPerId.getString("EMAILREPLYTO"),dmMail.dsSenderPerId.getString("SENDERNAME"))});

         //-SET > Acknowledge
         if(dmMail.dsMailPerId.getBoolean("RETURNRECEIPT"))
            message.addHeaderLine("Disposition-Notification-To: <" + dmMail.dsSenderPerId.getString("EMAILFROM") + ">");
         dmMail.dsSenderPerId.close();
         dmMail.dsMailPerId.close();

         dmMail.dsRecipientsPerMail.refresh();
         for(int counter=0; counter<dmMail.dsRecipientsPerMail.getRowCount(); counter++)
         {
            dmMail.prId.setInt("IDCONTACT", dmMail.dsRecipientsPerMail.getInt("FKCONTACT"));
            dmMail.dsContactPerId.refresh();
            // Types 1, 2 and 3 add the contact's EMAIL as TO, CC and BCC; any other value adds no
            // recipient. IDCONTACT is set first so dsContactPerId is refreshed for this contact.
            switch(dmMail.dsRecipientsPerMail.getInt("FKRECIPIENTTYPE"))
            {
               case 1:
                  message.addRecipient(Message.RecipientType.TO,new InternetAddress(dmMail.dsContactPerId.getString("EMAIL")));
                  break;
               case 2:
                  message.addRecipient(Message.RecipientType.CC,new InternetAddress(dmMail.dsContactPerId.getString("EMAIL")));
                  break;
               case 3:
                  message.addRecipient(Message.RecipientType.BCC,new InternetAddress(dmMail.dsContactPerId.getString("EMAIL")));
                  break;
            }//endSWITCH
            dmMail.dsContactPerId.close();
            dmMail.dsRecipientsPerMail.next();
         }//endFOR
         dmMail.dsRecipientsPerMail.close();
         return true;
      }//endTry
      catch(Exception e)
      {
         MProcedures.setMessage("Error en la función 'prepareMailPerMail'." + e.getMessage());
         return false;
      }//endCATCH
      finally
      {
         // Runs on both success and failure, closing the connection of the DMMail built for this
         // call.
         dmMail.db.closeConnection();
      }//endFinally
   }//endFunction

   //Recibe datos de servidor, puerto, usuario y clave para realizar un test con una cuenta de correo
   public static boolean testMail(String host, int port, String user, String passkey, String to)
   {
      try
      {
         // Sends one message with subject and text "Test" to the given address using the given
         // server settings, with user as both the From address and its display name. These are the
         // JVM-wide system properties, so the puts below change them for the whole process. Any
         // failure is shown in a dialog and returns false.
         Properties properties=java.lang.System.getProperties();
         properties.put("mail.transport.protocol","smtp");
         Session session=Session.getDefaultInstance(properties,null);

         MimeMessage message=new MimeMessage(session);

         //-SET > From
         message.setFrom(new InternetAddress(user,user));
         message.setSubject("Test");
         message.setText("Test");

         //-> Recipients
         message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

         //-> Send Mail
         Transport transport=session.getTransport("smtp");

         //-> Authentication Setting
         if(passkey.length()>0) properties.put("mail.smtp.auth", "true");

         //-> Conection
         transport.connect(host,port,user,passkey);

         // saveChanges updates the headers from the content before sendMessage hands the message
         // to the open transport.
         message.saveChanges();
         transport.sendMessage(message, message.getAllRecipients());
         transport.close();
         return true;
      }//ENDTry
      catch (IOException ioe)
      {
         // Also catches UnsupportedEncodingException, an IOException that the InternetAddress
         // constructor with a display name can throw.
         JOptionPane.showMessageDialog(null,"IO Error: " + ioe.getMessage());
         return false;
      }//ENDCATCH
      catch (Exception e)
      {
         JOptionPane.showMessageDialog(null,"Error: " + e.getMessage());
         return false;
      }//ENDCATCH
   }//endFUNCTION

   //Sends an alert mail to the address configured in 'alert-1'
   public static int sendInternalMail(String subject, String body)
   {
      try
      {
         // Sends subject and body to the alert-1 address using the mail-* settings from the
         // settings file. Returns 0 when sent or when alert-1 is blank, 1 for any IOException and
         // 2 for any other error, printing to stdout instead of showing a dialog.
         String host=Tools.getPropertyString("mail-server",MProcedures.propsFileName);
         int port=Tools.getPropertyInt("mail-port",MProcedures.propsFileName);
         String user=Tools.getPropertyString("mail-user",MProcedures.propsFileName);
         String passkey=Tools.Desencriptar(Tools.getPropertyString("mail-passkey",MProcedures.propsFileName));
         String to=Tools.getPropertyString("alert-1",MProcedures.propsFileName);

         // A blank alert address sends nothing and still returns 0.
         if(to.trim().length()>0)
         {
            Properties properties=java.lang.System.getProperties();
            properties.put("mail.transport.protocol","smtp");
            Session session=Session.getDefaultInstance(properties,null);

            MimeMessage message=new MimeMessage(session);

            //-SET > From
            message.setFrom(new InternetAddress("emm@emm-vendor.example","eMM"));
            message.setSubject(subject);
            message.setText(body);

            //-> Recipients
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));

            //-> Send Mail
            Transport transport=session.getTransport("smtp");

            //-> Authentication Setting
            if(passkey.length()>0) properties.put("mail.smtp.auth", "true");

            //-> Conection
            transport.connect(host,port,user,passkey);

            message.saveChanges();
            transport.sendMessage(message, message.getAllRecipients());
            transport.close();
            System.out.println("correo interno: enviado!");
         }//endIF
         // 0 covers both a sent mail and a skipped one.
         return 0;
      }//ENDTry
      catch (IOException ioe)
      {
         System.out.println("correo interno: error IO.");
         System.out.println(ioe.getMessage());
         return 1;
      }//ENDCATCH
      catch (Exception e)
      {
         System.out.println("correo interno: error desconocido");
         System.out.println(e.getMessage());
         return 2;
      }//ENDCATCH
   }//endFUNCTION

}//endClass
