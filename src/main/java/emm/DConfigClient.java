/*
 * Shows a tabbed modal dialog that edits the client's configuration properties: database
 * connection, auto-login, mail, language and country, and one alert address. When the window first
 * opens, loadForm fills every field from MProcedures.propsFileName through
 * Tools.getPropertyString. Accept writes the fields back key by key with Tools.setPropertyString,
 * so both methods must use the same key names. The three password fields pass through
 * Tools.Encriptar on save and Tools.Desencriptar on load. The test buttons check the database
 * driver and connection, and the SMTP settings, using the text currently in the form rather than
 * the saved values; Autoconfigurar regenerates the file and reloads the form.
 */
package emm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Holds every control as a package-visible field, shared by the handlers here and reached by the
 * adapter classes through them; no other state is kept between calls.
 */
public class DConfigClient extends JDialog {

    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel pMain = new JPanel();
    JPanel pButtons = new JPanel();
    JPanel pData = new JPanel();
    JButton bCancel = new JButton();
    JButton bAccept = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JTextField tfDatabasePath = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField tfDBUser = new JTextField();
    JLabel jLabel3 = new JLabel();
    JPasswordField tfDBPassKey = new JPasswordField();
    JLabel jLabel0 = new JLabel();
    JTextField tfDBDriver = new JTextField();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    JLabel jLabel7 = new JLabel();
    JTextField tfUserName = new JTextField();
    JLabel jLabel8 = new JLabel();
    /**
     * Stored as "1" when ticked and "0" otherwise; loadForm ticks it only when the stored value is
     * exactly "1".
     */
    JCheckBox cbAutoLogin = new JCheckBox();
    JLabel jLabel9 = new JLabel();
    JPasswordField tfPassKey = new JPasswordField();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JButton bTestDB = new JButton();
    JButton bAutoConfig = new JButton();
    JPanel pMail = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton bTestMail = new JButton();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JLabel jLabel4 = new JLabel();
    JTextField tfMailServer = new JTextField();
    /**
     * Must hold a decimal integer when the mail test runs, because bTestMail parses it with
     * Integer.parseInt; Accept saves it as typed, without checking.
     */
    JTextField tfMailPort = new JTextField();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JPasswordField tfMailPassKey = new JPasswordField();
    JLabel jLabel10 = new JLabel();
    JTextField tfMailUser = new JTextField();
    JLabel lLanguage = new JLabel();
    JTextField tfLanguage = new JTextField();
    JLabel lCountry = new JLabel();
    JTextField tfCountry = new JTextField();
    JPanel pExtra = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel9 = new JPanel();
    GridLayout gridLayout4 = new GridLayout();
    JLabel lServerName = new JLabel();
    /**
     * If its text contains "embedded" anywhere, bTestDB connects in embedded mode and ignores
     * tfServerPort; for example "embedded" and "my-embedded-host" both take that branch.
     */
    JTextField tfServerName = new JTextField();
    JLabel lServerPort = new JLabel();
    JTextField tfServerPort = new JTextField();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel11 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    JPanel pAlerts = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    GridLayout gridLayout5 = new GridLayout();
    /**
     * Saved under alert-1, and also passed to MProcedures.testMail as its last argument during the
     * mail test.
     */
    JTextField tfAlert1 = new JTextField();
    JLabel jLabel11 = new JLabel();

    /**
     * Any exception from jbInit is printed and swallowed, so the dialog is still returned,
     * possibly half built and unpacked.
     */
    public DConfigClient(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            // pack follows jbInit so the size fits the finished layout; because jbInit makes the
            // dialog non-resizable, this packed size is final.
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses a fresh, never-shown Frame as owner; the false modal flag does not last, because jbInit
     * ends with setModal(true).
     */
    public DConfigClient() {
        this(new Frame(), "Configuración", false);
    }

    private void jbInit() throws Exception {
        this.setTitle("Configuración");
        // Hooks loadForm to the window-opened event, so the fields are filled when the dialog is
        // first shown rather than during construction.
        this.addWindowListener(new DConfigClient_this_windowAdapter(this));
        this.getContentPane().setLayout(borderLayout1);
        bCancel.setText("Cancelar");
        bCancel.addActionListener(new DConfigClient_bCancel_actionAdapter(this));
        bAccept.setText("Aceptar");
        bAccept.addActionListener(new DConfigClient_bAccept_actionAdapter(this));
        pButtons.setLayout(flowLayout1);
        lServerName.setText("Servidor");
        lServerPort.setText("Puerto");
        jLabel1.setText("Base de Datos");
        jLabel2.setText("Usuario");
        jLabel3.setText("Clave");
        jLabel0.setText("Driver");
        // Six rows of two match the twelve label and field components added to pData below, filled
        // row by row in add order: driver, server, port, database, user, key.
        gridLayout1.setColumns(2);
        gridLayout1.setRows(6);
        jPanel2.setLayout(gridLayout3);
        jLabel7.setText("Usuario");
        jLabel8.setText("Contraseña");
        jLabel9.setText("¿Auto Login?");
        // Three rows for the user, password and auto-login pairs added to jPanel2.
        gridLayout3.setColumns(2);
        gridLayout3.setRows(3);
        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        bTestDB.setText("Probar Conexión de BD");
        bTestDB.addActionListener(new DConfigClient_bTestDB_actionAdapter(this));
        bAutoConfig.setText("Autoconfigurar");
        bAutoConfig.addActionListener(new DConfigClient_bAutoConfig_actionAdapter(this));
        pMail.setLayout(borderLayout3);
        bTestMail.setActionCommand("Probar Correo");
        bTestMail.setText("Probar Correo");
        bTestMail.addActionListener(new DConfigClient_bTestMail_actionAdapter(this));
        jPanel3.setLayout(gridLayout2);
        jLabel4.setToolTipText("");
        jLabel4.setText("Servidor SMTP");
        // These placeholder texts remain only if loadForm fails before it reaches the mail keys;
        // otherwise it replaces them when the window opens.
        tfMailServer.setText("jTextField1");
        tfMailPort.setText("jTextField2");
        jLabel5.setText("Puerto");
        jLabel6.setText("Usuario");
        tfMailPassKey.setText("jPasswordField1");
        jLabel10.setText("Clave");
        tfMailUser.setText("");
        lLanguage.setText("Lenguaje");
        lCountry.setText("País");
        // Four rows of two for the server, port, user and key pairs in jPanel3.
        gridLayout2.setColumns(2);
        gridLayout2.setRows(4);
        pExtra.setLayout(borderLayout6);
        jPanel6.setLayout(gridLayout4);
        // Two rows for the language and country pairs in jPanel6.
        gridLayout4.setColumns(2);
        gridLayout4.setRows(2);
        jPanel10.setLayout(borderLayout7);
        jPanel11.setLayout(flowLayout2);
        jPanel7.setLayout(flowLayout3);
        pAlerts.setLayout(borderLayout8);
        // gridLayout5 keeps GridLayout's default of a single row, so the alert label and field sit
        // side by side.
        jPanel12.setLayout(gridLayout5);
        tfAlert1.setText("");
        jLabel11.setText("Alertar a");
        pMail.setEnabled(false);
        pExtra.setEnabled(false);
        pAlerts.setEnabled(false);
        getContentPane().add(pMain, java.awt.BorderLayout.CENTER);
        pMain.setLayout(borderLayout2);
        pData.setLayout(gridLayout1);
        pButtons.add(bAccept);
        pButtons.add(bCancel);
        pData.add(jLabel0);
        pData.add(tfDBDriver);
        pData.add(lServerName);
        pData.add(tfServerName);
        pData.add(lServerPort);
        pData.add(tfServerPort);
        pData.add(jLabel1);
        pData.add(tfDatabasePath);
        pData.add(jLabel2);
        pData.add(tfDBUser);
        pData.add(jLabel3);
        pData.add(tfDBPassKey);
        jPanel2.add(jLabel7);
        jPanel2.add(tfUserName);
        jPanel2.add(jLabel8);
        jPanel2.add(tfPassKey);
        jPanel2.add(jLabel9);
        jPanel2.add(cbAutoLogin);
        // Tabs appear in add order, Base de Datos, Auto Login, Correo, Lenguaje, Alertas, and
        // their indexes follow that sequence.
        jTabbedPane1.add(jPanel4, "Base de Datos");
        jTabbedPane1.add(jPanel5, "Auto Login");
        pMain.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        // Each grid goes in the NORTH of its tab panel with another panel in CENTER, so the rows
        // keep their preferred height instead of stretching to fill the tab.
        jPanel5.add(jPanel2, java.awt.BorderLayout.NORTH);
        jPanel5.add(jPanel8, java.awt.BorderLayout.CENTER);
        jTabbedPane1.add(pMail, "Correo");
        jPanel4.add(pData, java.awt.BorderLayout.NORTH);
        jPanel4.add(jPanel7, java.awt.BorderLayout.CENTER);
        jPanel1.add(bTestMail);
        jTabbedPane1.add(pExtra, "Lenguaje");
        pMail.add(jPanel3, java.awt.BorderLayout.NORTH);
        jPanel3.add(jLabel4);
        jPanel3.add(tfMailServer);
        jPanel3.add(jLabel5);
        jPanel3.add(tfMailPort);
        jPanel3.add(jLabel6);
        jPanel3.add(tfMailUser);
        jPanel3.add(jLabel10);
        jPanel3.add(tfMailPassKey);
        pMail.add(jPanel1, java.awt.BorderLayout.CENTER);
        pExtra.add(jPanel6, java.awt.BorderLayout.NORTH);
        jPanel6.add(lLanguage);
        jPanel6.add(tfLanguage);
        jPanel6.add(lCountry);
        jPanel6.add(tfCountry);
        pExtra.add(jPanel9, java.awt.BorderLayout.CENTER);
        jTabbedPane1.add(pAlerts, "Alertas");
        // The bottom strip puts Autoconfigurar on the left and Aceptar and Cancelar on the right,
        // below every tab.
        pMain.add(jPanel10, java.awt.BorderLayout.SOUTH);
        jPanel11.add(bAutoConfig, null);
        jPanel7.add(bTestDB, null);
        jPanel10.add(jPanel11, java.awt.BorderLayout.WEST);
        jPanel10.add(pButtons, java.awt.BorderLayout.EAST);
        pAlerts.add(jPanel12, java.awt.BorderLayout.NORTH);
        jPanel12.add(jLabel11);
        jPanel12.add(tfAlert1);
        pAlerts.add(jPanel13, java.awt.BorderLayout.CENTER);
        // Forces the dialog modal whatever flag the constructor received, so setVisible blocks the
        // caller until the dialog is disposed.
        setModal(true);
        this.setResizable(false);
    }

    /**
     * Closes without saving: edits in the fields are discarded and the properties file is left
     * untouched.
     */
    public void bCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Each key is written by its own call, and the key names must match those read in loadForm. An
     * exception stops the remaining writes and leaves the earlier ones as Tools left them. The
     * user is then told, and the dialog stays open.
     */
    public void bAccept_actionPerformed(ActionEvent e) {
        try {
            Tools.setPropertyString("con-driver", tfDBDriver.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("con-servername", tfServerName.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("con-serverport", tfServerPort.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("con-databasepath", tfDatabasePath.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("con-databaseuser", tfDBUser.getText(), MProcedures.propsFileName, "ot");
            // getPassword returns a char array, which is copied into a String before
            // Tools.Encriptar; the other two key fields follow the same pattern.
            Tools.setPropertyString("con-databasepasskey", Tools.Encriptar(String.copyValueOf(tfDBPassKey.getPassword())), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("autologin-username", tfUserName.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("autologin-passkey", Tools.Encriptar(String.copyValueOf(tfPassKey.getPassword())), MProcedures.propsFileName, "ot");
            // Written as "1" or "0" because loadForm tests the stored value with matches("1").
            if (cbAutoLogin.isSelected()) {
                Tools.setPropertyString("autologin-set", "1", MProcedures.propsFileName, "ot");
            } else {
                Tools.setPropertyString("autologin-set", "0", MProcedures.propsFileName, "ot");
            }
            Tools.setPropertyString("mail-server", tfMailServer.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("mail-port", tfMailPort.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("mail-user", tfMailUser.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("mail-passkey", Tools.Encriptar(String.copyValueOf(tfMailPassKey.getPassword())), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("alert-1", tfAlert1.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("int-language", tfLanguage.getText(), MProcedures.propsFileName, "ot");
            Tools.setPropertyString("int-country", tfCountry.getText(), MProcedures.propsFileName, "ot");
        } catch (Exception ex) {
            System.err.println("Error al escribir el archivo de configuración!");
            JOptionPane.showMessageDialog(null, "Error al escribir el archivo de configuración: " + ex.getMessage());
            // Returning here skips dispose, so the user can correct the fields and press Aceptar
            // again.
            return;
        }
        this.dispose();
    }

    public void this_windowOpened(WindowEvent e) {
        loadForm();
    }

    public void bAutoConfig_actionPerformed(ActionEvent e) {
        try {
            // createPropertiesFile must finish before loadForm so the fields show the regenerated
            // values; if it throws, loadForm is skipped and the form keeps its current text.
            MProcedures.createPropertiesFile();
            loadForm();
            // loadForm handles its own errors, so this message appears even if the reload stopped
            // partway.
            JOptionPane.showMessageDialog(null, "El sistema ha sido reconfigurado.");
        } catch (Exception ex) {
            // Failures are only printed to standard output; the user sees no dialog.
            System.out.println("Error al reconfigurar.");
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Reads the keys in the same order as bAccept_actionPerformed writes them. An exception stops
     * at that key: fields before it hold the loaded values, the rest keep their old text, and one
     * error message is shown.
     */
    public void loadForm() {
        try {
            tfDBDriver.setText(Tools.getPropertyString("con-driver", MProcedures.propsFileName));
            tfServerName.setText(Tools.getPropertyString("con-servername", MProcedures.propsFileName));
            tfServerPort.setText(Tools.getPropertyString("con-serverport", MProcedures.propsFileName));
            tfDatabasePath.setText(Tools.getPropertyString("con-databasepath", MProcedures.propsFileName));
            tfDBUser.setText(Tools.getPropertyString("con-databaseuser", MProcedures.propsFileName));
            // The stored key goes through Tools.Desencriptar before it fills the password field,
            // matching the Tools.Encriptar call on save.
            tfDBPassKey.setText(Tools.Desencriptar(Tools.getPropertyString("con-databasepasskey", MProcedures.propsFileName)));
            tfUserName.setText(Tools.getPropertyString("autologin-username", MProcedures.propsFileName));
            tfPassKey.setText(Tools.Desencriptar(Tools.getPropertyString("autologin-passkey", MProcedures.propsFileName)));
            // matches needs the whole value to equal "1": "1" ticks the box, while "0", "", " 1"
            // or "11" leave it clear.
            cbAutoLogin.setSelected(Tools.getPropertyString("autologin-set", MProcedures.propsFileName).matches("1"));
            tfMailServer.setText(Tools.getPropertyString("mail-server", MProcedures.propsFileName));
            tfMailPort.setText(Tools.getPropertyString("mail-port", MProcedures.propsFileName));
            tfMailUser.setText(Tools.getPropertyString("mail-user", MProcedures.propsFileName));
            tfMailPassKey.setText(Tools.Desencriptar(Tools.getPropertyString("mail-passkey", MProcedures.propsFileName)));
            tfAlert1.setText(Tools.getPropertyString("alert-1", MProcedures.propsFileName));
            tfLanguage.setText(Tools.getPropertyString("int-language", MProcedures.propsFileName));
            tfCountry.setText(Tools.getPropertyString("int-country", MProcedures.propsFileName));
        } catch (Exception ex) {
            System.err.println("Error en la función 'loadForm'.");
            System.err.println(ex.getMessage());
            JOptionPane.showMessageDialog(null, "Error en la función 'loadForm'.");
        }
    }

    /**
     * The outer try loads the driver class named in tfDBDriver, and only if that succeeds does the
     * inner try open a connection, so each failure gets its own message.
     */
    public void bTestDB_actionPerformed(ActionEvent e) {
        try {
            // Loading the class lets a JDBC driver register itself with DriverManager; an unknown
            // class name throws ClassNotFoundException and skips the connection test.
            Class.forName(tfDBDriver.getText()).newInstance();
            JOptionPane.showMessageDialog(null, "¡Driver Correcto!");
            try {
                if (tfServerName.getText().contains("embedded")) {
                    // The connection is closed as soon as it opens, so the test only checks that
                    // these credentials reach the database; the password is the field's plain
                    // text, not the stored value.
                    DriverManager.getConnection("jdbc:firebirdsql:embedded:" + tfDatabasePath.getText(), tfDBUser.getText(), String.copyValueOf(tfDBPassKey.getPassword())).close();
                } else {
                    DriverManager.getConnection("jdbc:firebirdsql://" + tfServerName.getText() + ":" + tfServerPort.getText() + '/' + tfDatabasePath.getText(), tfDBUser.getText(), String.copyValueOf(tfDBPassKey.getPassword())).close();
                }
                JOptionPane.showMessageDialog(null, "¡Conexión con base de datos correcta!");
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "¡Conexión con base de datos incorrecta!");
                System.out.println(ex.getMessage());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "¡Driver Incorrecto!");
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Uses the form's current text, not the saved properties, so settings can be tested before
     * Aceptar; the password goes to testMail as typed.
     */
    public void bTestMail_actionPerformed(ActionEvent e) {
        // An empty or non-numeric port is reported as an incorrect server. The alert address is
        // passed as the last argument to testMail.
        try {
            if(MProcedures.testMail(tfMailServer.getText(), Integer.parseInt(tfMailPort.getText()), tfMailUser.getText(), String.valueOf(tfMailPassKey.getPassword()), tfAlert1.getText())){
                JOptionPane.showMessageDialog(null,"Servidor SMTP Correcto");
            }else{
                JOptionPane.showMessageDialog(null,"Servidor SMTP Incorrecto");
            }
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null,"Servidor SMTP Incorrecto");
        }

    }
}
