/*
 * Builds the main window of an email marketing client, whose menu entries open editing dialogs
 * bound to data sets of two shared data modules: one for security and one for mail. When the
 * window opens, it prepares a temp directory and a properties file, configures and opens both
 * modules' database connections, and may log a user in automatically. Most menu items start
 * disabled. Logging in, by dialog or automatically, passes the menu bar and the logged user's id
 * to MProcedures.activateUserMenu. A "running" property is set on open and cleared on exit or
 * close, so a leftover value makes the next start warn.
 */
package emm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Each menu item gets its own listener object, built with a reference to this frame. The handlers
 * below are package-private methods that take the ActionEvent.
 */
public class FMain extends JFrame {

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JMenuBar mbMain = new JMenuBar();
  JMenu mSystem = new JMenu();
  JMenuItem miLogin = new JMenuItem();
  JMenuItem miConfigClient = new JMenuItem();
  JMenuItem miExit = new JMenuItem();
  JMenu mOperation = new JMenu();
  JMenuItem miRecipientTypes = new JMenuItem();
  JMenuItem miMails = new JMenuItem();
  JMenuItem miSenders = new JMenuItem();
  JMenuItem miCampaigns = new JMenuItem();
  JMenuItem miContacts = new JMenuItem();
  JMenuItem miLists = new JMenuItem();
  JMenu mSecurity = new JMenu();
  JMenuItem miUsers = new JMenuItem();
  JMenuItem miProfiles = new JMenuItem();
  JMenuItem miOptions = new JMenuItem();
  JMenu mHelp = new JMenu();
  JMenuItem miChangeLog = new JMenuItem();
  JMenuItem miLicense = new JMenuItem();
  JMenuItem miHelp = new JMenuItem();
  JMenuItem miAbout = new JMenuItem();
  JToolBar jToolBar = new JToolBar();
  /**
   * Icons load from the classpath relative to FMain's package, so the images folder sits beside
   * this class. Field initializers run before the constructor body, so any failure here happens
   * before the constructor's try block can catch it.
   */
  ImageIcon iLoggedIn = new ImageIcon(FMain.class.getResource("images/loggedIn.png"));
  ImageIcon iHermes = new ImageIcon(FMain.class.getResource("images/emm.png"));

  ImageIcon iSystem = new ImageIcon(FMain.class.getResource("images/system.png"));
  ImageIcon iLogin = new ImageIcon(FMain.class.getResource("images/login.png"));
  ImageIcon iConfigClient = new ImageIcon(FMain.class.getResource("images/configClient.png"));
  ImageIcon iExit = new ImageIcon(FMain.class.getResource("images/exit.png"));
  ImageIcon iOperation = new ImageIcon(FMain.class.getResource("images/operation.png"));
  ImageIcon iRecipientTypes = new ImageIcon(FMain.class.getResource("images/recipientType.png"));
  ImageIcon iMails = new ImageIcon(FMain.class.getResource("images/mail.png"));
  ImageIcon iSenders = new ImageIcon(FMain.class.getResource("images/sender.png"));
  ImageIcon iCampaigns = new ImageIcon(FMain.class.getResource("images/campaign.png"));
  ImageIcon iContacts = new ImageIcon(FMain.class.getResource("images/contact.png"));
  ImageIcon iLists = new ImageIcon(FMain.class.getResource("images/list.png"));
  ImageIcon iSecurity = new ImageIcon(FMain.class.getResource("images/security.png"));
  ImageIcon iUsers = new ImageIcon(FMain.class.getResource("images/user.png"));
  ImageIcon iProfiles = new ImageIcon(FMain.class.getResource("images/profile.png"));
  ImageIcon iOptions = new ImageIcon(FMain.class.getResource("images/option.png"));
  ImageIcon iChangeLog = new ImageIcon(FMain.class.getResource("images/changeLog.png"));
  ImageIcon iLicense = new ImageIcon(FMain.class.getResource("images/license.png"));
  ImageIcon iHelp = new ImageIcon(FMain.class.getResource("images/help.png"));
  ImageIcon iAbout = new ImageIcon(FMain.class.getResource("images/about.png"));
  ImageIcon iFiles = new ImageIcon(FMain.class.getResource("images/file.png"));
  ImageIcon iTaskMails = new ImageIcon(FMain.class.getResource("images/mail.png"));
  ImageIcon iExecute = new ImageIcon(FMain.class.getResource("images/play.png"));
  ImageIcon iLog = new ImageIcon(FMain.class.getResource("images/log.png"));
  ImageIcon iAttachments = new ImageIcon(FMain.class.getResource("images/attachment.png"));
  ImageIcon iRecipients = new ImageIcon(FMain.class.getResource("images/contact.png"));
  ImageIcon iEditorHTML = new ImageIcon(FMain.class.getResource("images/editorHTML.png"));
  ImageIcon iEditorText = new ImageIcon(FMain.class.getResource("images/editorText.png"));
  /**
   * Status text at the bottom of the frame, set once to a fixed label in jbInit.
   */
  JLabel statusBar = new JLabel();
  JLabel lLogo = new JLabel();

  /**
   * Creating and showing the frame is queued onto the Swing event dispatch thread.
   */
  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> new FMain().setVisible(true));
  }

  public FMain () {
    try {
      // Closing the window ends the JVM. An exception while building the UI is printed and
      // reported with a generic dialog, and the constructor still returns a partly built frame
      // that main then shows.
      this.setDefaultCloseOperation(EXIT_ON_CLOSE);
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "Error desconocido");
    }
  }

  /**
   * Builds the UI in one pass: frame settings, listeners, menu structure, icons, labels, component
   * names, then the initial enabled state. The enabling step comes last because setMenuBarEnabled
   * receives only mbMain, so every item must already be attached to it.
   */
  private void jbInit() throws Exception {

    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    // Fixed 350x300 frame; setResizable(false) further down keeps it at that size.
    this.setSize(new Dimension(350, 300));
    this.setTitle("eMail Marketing");
    this.addWindowListener(new FMain_this_windowAdapter(this));
    statusBar.setText("eMM 1.0");

    miLogin.addActionListener(new alLogin(this));
    miConfigClient.addActionListener(new alConfigClient(this));
    miExit.addActionListener(new alExit(this));
    miUsers.addActionListener(new alUsers(this));
    miOptions.addActionListener(new alOptions(this));
    miProfiles.addActionListener(new alProfiles(this));
    miMails.addActionListener(new alMails(this));
    miSenders.addActionListener(new alSenders(this));
    miCampaigns.addActionListener(new alCampaigns(this));
    miContacts.addActionListener(new alContacts(this));
    miLists.addActionListener(new alLists(this));
    miRecipientTypes.addActionListener(new alRecipientTypes(this));
    miChangeLog.addActionListener(new alChangeLog(this));
    miLicense.addActionListener(new alLicense(this));
    miHelp.addActionListener(new alHelp(this));
    miAbout.addActionListener(new alAbout(this));

    // The logo label shows only an icon. It starts disabled, which Swing paints greyed, and is
    // enabled once a user is logged in.
    lLogo.setFont(new Font("Trebuchet MS", Font.BOLD, 40));
    lLogo.setForeground(new Color(0, 104, 173));
    lLogo.setHorizontalAlignment(SwingConstants.CENTER);
    lLogo.setIcon(iLoggedIn);
    lLogo.setText("");
    lLogo.setEnabled(false);

    mbMain.add(mSystem);
    mSystem.add(miLogin);
    mSystem.addSeparator();
    mSystem.add(miConfigClient);
    mSystem.addSeparator();
    mSystem.add(miExit);
    mbMain.add(mOperation);
    mOperation.add(miRecipientTypes);
    mOperation.add(miMails);
    mOperation.add(miSenders);
    mOperation.add(miCampaigns);
    mOperation.addSeparator();
    mOperation.add(miContacts);
    mOperation.add(miLists);
    mOperation.addSeparator();
    mbMain.add(mSecurity);
    mSecurity.add(miUsers);
    mSecurity.addSeparator();
    mSecurity.add(miProfiles);
    mSecurity.addSeparator();
    mSecurity.add(miOptions);
    mbMain.add(mHelp);
    mHelp.add(miChangeLog);
    mHelp.add(miLicense);
    mHelp.add(miHelp);
    mHelp.add(miAbout);

    setJMenuBar(mbMain);

    miLogin.setIcon(iLogin);
    miConfigClient.setIcon(iConfigClient);
    miExit.setIcon(iExit);
    miMails.setIcon(iMails);
    miSenders.setIcon(iSenders);
    miCampaigns.setIcon(iCampaigns);
    miContacts.setIcon(iContacts);
    miLists.setIcon(iLists);
    miRecipientTypes.setIcon(iRecipientTypes);
    miUsers.setIcon(iUsers);
    miProfiles.setIcon(iProfiles);
    miOptions.setIcon(iOptions);
    miChangeLog.setIcon(iChangeLog);
    miLicense.setIcon(iLicense);
    miHelp.setIcon(iHelp);
    miAbout.setIcon(iAbout);

    contentPane.add(statusBar, BorderLayout.SOUTH);
    contentPane.add(jToolBar, BorderLayout.NORTH);
    contentPane.add(lLogo, BorderLayout.CENTER);
    mSystem.setText("Sistema");
    miLogin.setText("Entrar");
    miConfigClient.setText("Configuración");
    miExit.setText("Salir");
    mOperation.setText("Operación");
    miRecipientTypes.setText("Modos de Destino");
    miMails.setText("Correos");
    miSenders.setText("Remitentes");
    miCampaigns.setText("Campañas");
    miContacts.setText("Contactos");
    miLists.setText("Lista de Contactos");
    mSecurity.setText("Seguridad");
    miUsers.setText("Usuarios");
    miOptions.setText("Opciones");
    miProfiles.setText("Perfiles");
    mHelp.setText("Ayuda");
    miChangeLog.setText("Cambios en la Aplicación");
    miLicense.setText("Licencia");
    miHelp.setText("Manual de Ayuda");
    miAbout.setText("Acerca de...");

    // Component names are set apart from the visible text, giving each entry a key that stays the
    // same when labels are reworded.
    mSystem.setName("system");
    miLogin.setName("login");
    miConfigClient.setName("config");
    miExit.setName("exit");
    mOperation.setName("operation");
    miMails.setName("mails");
    miSenders.setName("senders");
    miCampaigns.setName("campaigns");
    miContacts.setName("contacts");
    miLists.setName("lists");
    miRecipientTypes.setName("recipienttypes");
    mSecurity.setName("security");
    miUsers.setName("users");
    miOptions.setName("options");
    miProfiles.setName("profiles");
    mHelp.setName("help");
    miChangeLog.setName("changelog");
    miLicense.setName("license");
    miHelp.setName("help");
    miAbout.setName("about");

    this.setResizable(false);
    this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/emm.png")));

    // Everything on the menu bar is switched off, then only the system and help entries are
    // switched back on. Before login, a user can log in, configure the client, exit or read help.
    // Re-enabling before this call would be undone by it.
    MProcedures.setMenuBarEnabled(false, mbMain);
    miLogin.setEnabled(true);
    miConfigClient.setEnabled(true);
    miExit.setEnabled(true);
    miChangeLog.setEnabled(true);
    miLicense.setEnabled(true);
    miHelp.setEnabled(true);
    miAbout.setEnabled(true);
  }

  /**
   * Resets the menu to its logged-out state before showing the login dialog, so the enabled menus
   * depend only on the user id read after the dialog.
   */
  void loginSystem(ActionEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    MProcedures.setMenuBarEnabled(false, mbMain);
    lLogo.setEnabled(false);
    miLogin.setEnabled(true);
    miConfigClient.setEnabled(true);
    miExit.setEnabled(true);
    miChangeLog.setEnabled(true);
    miLicense.setEnabled(true);
    miHelp.setEnabled(true);
    miAbout.setEnabled(true);

    DLogin dLogin = new DLogin();
    dLogin.pack();
    // The packed width is doubled while the height is kept; for example, a packed 300x180 dialog
    // becomes 600x180.
    dLogin.setSize(dLogin.getWidth() * 2, dLogin.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dLogin.getSize();

    // Centres the dialog on the screen: on a 1920x1080 screen, a 600x180 dialog goes to
    // (1920-600)/2 = 660 and (1080-180)/2 = 450.
    dLogin.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dLogin.setVisible(true);

    // The id is read right after setVisible returns, so it reflects this login only if setVisible
    // blocks until the dialog closes. A value above zero counts as logged in and unlocks the logo
    // and the user's menus.
    if(dmSecurity.prId.getInt("LOGGEDIDUSER") > 0){
      lLogo.setEnabled(true);
      MProcedures.activateUserMenu(mbMain, dmSecurity.prId.getInt("LOGGEDIDUSER"));
    }
  }

  /**
   * Opens the client configuration dialog, doubled in width and centred like the login dialog. No
   * data set is bound to it here.
   */
  void showConfigClient(ActionEvent e) {
    DConfigClient dConfigClient = new DConfigClient();
    dConfigClient.pack();
    dConfigClient.setSize(dConfigClient.getWidth() * 2, dConfigClient.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dConfigClient.getSize();

    dConfigClient.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dConfigClient.setVisible(true);
  }

  /**
   * Each show method below follows the same steps: get the shared data module, build and pack the
   * dialog, adjust its width, bind its tData table to one data set, set the title, centre it and
   * show it. Here a generic table editor is bound to dsRecipientTypes and keeps its packed size.
   */
  void showRecipientTypes(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DEditorX dEditorX = new DEditorX();
    dEditorX.pack();
    dEditorX.setSize(dEditorX.getWidth(), dEditorX.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dEditorX.getSize();

    dEditorX.tData.setDataSet(dmMail.dsRecipientTypes);
    dEditorX.setTitle("Modos de Destino");
    dEditorX.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dEditorX.setVisible(true);
  }

  /**
   * Mails dialog, doubled in width and bound to the mail module's dsMails.
   */
  void showMails(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DMails dMails = new DMails();
    dMails.pack();
    dMails.setSize(dMails.getWidth() * 2, dMails.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dMails.getSize();

    dMails.tData.setDataSet(dmMail.dsMails);
    dMails.setTitle("Correos");
    dMails.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dMails.setVisible(true);
  }

  /**
   * Senders dialog, doubled in width and bound to dsSenders.
   */
  void showSenders(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DSenders dSenders = new DSenders();
    dSenders.pack();
    dSenders.setSize(dSenders.getWidth() * 2, dSenders.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dSenders.getSize();

    dSenders.tData.setDataSet(dmMail.dsSenders);
    dSenders.setTitle("Remitentes");
    dSenders.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dSenders.setVisible(true);
  }

  void showCampaigns(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DCampaigns dCampaigns = new DCampaigns();
    dCampaigns.pack();
    // Width grows by half using integer arithmetic. Multiplying before dividing keeps precision:
    // 401 * 3 = 1203, then / 2 = 601, whereas 401 / 2 * 3 would give 600.
    dCampaigns.setSize(dCampaigns.getWidth() * 3 / 2, dCampaigns.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dCampaigns.getSize();

    dCampaigns.tData.setDataSet(dmMail.dsCampaigns);
    dCampaigns.setTitle("Campañas");
    dCampaigns.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dCampaigns.setVisible(true);
  }

  void showContacts(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DContacts dContacts = new DContacts();
    dContacts.pack();
    // Contacts dialog is widened by half in the same way and bound to dsContacts.
    dContacts.setSize(dContacts.getWidth() * 3 / 2, dContacts.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dContacts.getSize();

    dContacts.tData.setDataSet(dmMail.dsContacts);
    dContacts.setTitle("Contactos");
    dContacts.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dContacts.setVisible(true);
  }

  /**
   * Lists dialog keeps its packed size and is bound to dsLists.
   */
  void showLists(ActionEvent e) {
    DMMail dmMail = DMMail.getDataModule();

    DLists dLists = new DLists();
    dLists.pack();
    dLists.setSize(dLists.getWidth(), dLists.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dLists.getSize();

    dLists.tData.setDataSet(dmMail.dsLists);
    dLists.setTitle("Listas");
    dLists.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dLists.setVisible(true);
  }

  /**
   * The user, profile and option dialogs bind to data sets of the security data module rather than
   * the mail one. Of these, only the users dialog is widened.
   */
  void showUsers(ActionEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();

    DUsers dUsers = new DUsers();
    dUsers.pack();
    dUsers.setSize(dUsers.getWidth() * 2, dUsers.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dUsers.getSize();

    dUsers.tData.setDataSet(dmSecurity.dsUsers);
    dUsers.setTitle("Usuarios");
    dUsers.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dUsers.setVisible(true);
  }

  void showProfiles(ActionEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();

    DProfiles dProfiles = new DProfiles();
    dProfiles.pack();
    dProfiles.setSize(dProfiles.getWidth(), dProfiles.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dProfiles.getSize();

    dProfiles.tData.setDataSet(dmSecurity.dsProfiles);
    dProfiles.setTitle("Perfiles");
    dProfiles.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dProfiles.setVisible(true);
  }

  void showOptions(ActionEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();

    DOptions dOptions = new DOptions();
    dOptions.pack();
    dOptions.setSize(dOptions.getWidth(), dOptions.getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = dOptions.getSize();

    dOptions.tData.setDataSet(dmSecurity.dsOptions);
    dOptions.setTitle("Opciones");
    dOptions.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    dOptions.setVisible(true);
  }

  void showChangeLog(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Función aún no implementada. Visitar www.vendor.example para ver los cambios");
  }

  void showLicense(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Función aún no implementada. Aplica la licencia que se encuentra en www.vendor.example");
  }

  void showHelp(ActionEvent e) {
    JOptionPane.showMessageDialog(null, "Función aún no implementada. Visitar www.vendor.example para optener el manual en formato PDF.");
  }

  /**
   * The about window is sized by pack alone, given its own window icon, and centred with the same
   * screen arithmetic.
   */
  void showAbout(ActionEvent e) {
    FAbout fAbout = new FAbout();
    fAbout.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = fAbout.getSize();

    fAbout.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
    fAbout.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/about.png")));
    fAbout.setVisible(true);
  }

  /**
   * Clears the running flag before exiting, so the next start gives no warning. If writing the
   * property fails, the error is printed and the JVM still exits; the flag then stays at its
   * earlier value and the next start warns.
   */
  void exitSystem(ActionEvent e) {
    try {
      Tools.setPropertyString("running", "0", MProcedures.propsFileName, "ot");
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
    }

    System.exit(0);
  }

  /**
   * Start-up runs in this order: temp directory, properties file, validateApp, database settings
   * for both data modules, opening both connections, optional automatic login, and the
   * running-flag check. All steps share one try block, so the first exception shows the
   * configuration-file error and skips every later step, including setting the running flag.
   */
  public void this_windowOpened(WindowEvent e) {
    DMSecurity dmSecurity = DMSecurity.getDataModule();
    DMMail dmMail = DMMail.getDataModule();

    try{
      File directory = new File(MProcedures.tempDirectory);
      boolean directoryReady = directory.isDirectory();
      // mkdir creates only the last path element. If it fails, the user is warned but start-up
      // continues.
      if (!directoryReady) {
        boolean directoryCreated = new File(MProcedures.tempDirectory).mkdir();
        if (!directoryCreated)
          JOptionPane.showMessageDialog(null, "No fue posible crear el directorio: " + MProcedures.tempDirectory + " indispensable para una correcta operación del sistema.");
      }

      URL url = new URL("file:///" + MProcedures.propsFileName);
      URLConnection urlConnection = url.openConnection();

      // A content length of zero, as for an empty file, makes MProcedures create the properties
      // file before any property is read.
      if (urlConnection.getContentLength() == 0) {
        MProcedures.createPropertiesFile();
      }
      // getContentLength opened the file; its stream is closed here.
      urlConnection.getInputStream().close();

      MProcedures.validateApp();

      // Both data modules receive identical connection settings read from the properties file,
      // with the stored passkey passed through Tools.Desencriptar. The settings are applied before
      // the connections are opened below.
      MProcedures.setSettingToDB(Tools.getPropertyString("con-driver", MProcedures.propsFileName), Tools.getPropertyString("con-servername", MProcedures.propsFileName),
                                 Tools.getPropertyInt("con-serverport", MProcedures.propsFileName), Tools.getPropertyString("con-databasepath", MProcedures.propsFileName),
                                 Tools.getPropertyString("con-databaseuser", MProcedures.propsFileName), Tools.Desencriptar(Tools.getPropertyString("con-databasepasskey", MProcedures.propsFileName)),
                                 dmSecurity.db, 1);
      MProcedures.setSettingToDB(Tools.getPropertyString("con-driver", MProcedures.propsFileName), Tools.getPropertyString("con-servername", MProcedures.propsFileName),
                                 Tools.getPropertyInt("con-serverport", MProcedures.propsFileName), Tools.getPropertyString("con-databasepath", MProcedures.propsFileName),
                                 Tools.getPropertyString("con-databaseuser", MProcedures.propsFileName), Tools.Desencriptar(Tools.getPropertyString("con-databasepasskey", MProcedures.propsFileName)),
                                 dmMail.db, 1);

      dmMail.db.openConnection();
      dmSecurity.db.openConnection();

      // matches("1") requires the whole value to be exactly "1", so "10" or " 1" does not trigger
      // automatic login.
      if (Tools.getPropertyString("autologin-set", MProcedures.propsFileName).matches("1")) {
        // On a successful automatic login, the same menu activation as the login dialog runs,
        // without showing the dialog.
        if (MProcedures.loginUser(Tools.getPropertyString("autologin-username", MProcedures.propsFileName), Tools.Desencriptar(Tools.getPropertyString("autologin-passkey", MProcedures.propsFileName)))) {
          MProcedures.activateUserMenu(mbMain, dmSecurity.prId.getInt("LOGGEDIDUSER"));
          lLogo.setEnabled(true);
        }
      }

      // The flag is read before the next line writes it; in the reverse order, every start would
      // warn. contains("1") means any value holding a 1, such as "10", counts as running.
      if (Tools.getPropertyString("running", MProcedures.propsFileName).contains("1"))
        JOptionPane.showMessageDialog(null, "Otra instancia de la aplicación se está ejecutando o fue cerrada de forma inadecuada.");
      Tools.setPropertyString("running", "1", MProcedures.propsFileName, "ot");

    } catch(Exception e1) {
      System.err.println(e1.getMessage());
      e1.printStackTrace();
      JOptionPane.showMessageDialog( null, "Error a leer el archivo de configuración.");
    }
  }

  /**
   * Clears the running flag when the window starts closing. Errors are only printed, so closing
   * goes ahead.
   */
  public void this_windowClosing(WindowEvent e) {
    try {
      Tools.setPropertyString("running", "0", MProcedures.propsFileName, "ot");
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
    }
  }
}
