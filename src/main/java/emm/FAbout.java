/*
 * A fixed-size about window with three tabs: the logo with version and contact text, a list of
 * recommended tools, and a licence note. Each tab shows read-only HTML in a JEditorPane, and an
 * Aceptar button closes the window. jbInit builds the whole layout and assigns all the text. The
 * constructor neither packs nor shows the frame, so callers must do both, as main does.
 */
package emm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class FAbout
    extends JFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel pButtons = new JPanel();
  JPanel pData = new JPanel();
  JButton bAccept = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel3 = new JLabel();
  JPanel pImage = new JPanel();
  /**
   * The logo icon is loaded when the field is initialised, relative to the FMain class.
   */
  ImageIcon iiHermes = new ImageIcon(FMain.class.getResource(
      "images/emm-logo.png"));
  BorderLayout borderLayout3 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JEditorPane epLicence = new JEditorPane();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel lLogo = new JLabel();
  JEditorPane epAbout = new JEditorPane();
  JEditorPane epTools = new JEditorPane();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Exceptions during construction are printed, and the frame is still returned.
   */
  public FAbout() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Closing disposes the frame, the same as acceptAbout does.
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // Button clicks go to an alAboutAccept instance bound to this frame.
    bAccept.addActionListener(new alAboutAccept(this));
    this.setTitle("Acerca de...");
    this.getContentPane().setLayout(borderLayout1);
    bAccept.setText("Aceptar");
    pButtons.setLayout(flowLayout1);
    jLabel3.setFont(new java.awt.Font("Trebuchet MS", Font.BOLD, 15));
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("eMail Marketing");
    pImage.setLayout(borderLayout3);
    pData.setLayout(borderLayout5);
    jPanel2.setLayout(borderLayout2);
    // The 40-point title text sits to the right of the logo icon, separated by the 20-pixel gap
    // set below.
    lLogo.setFont(new java.awt.Font("Trebuchet MS", Font.BOLD, 40));
    lLogo.setForeground(new Color(0, 104, 173));
    lLogo.setHorizontalAlignment(SwingConstants.CENTER);
    lLogo.setIcon(iiHermes);
    lLogo.setIconTextGap(20);
    lLogo.setText("eMM");
    jPanel1.setLayout(borderLayout4);
    jPanel4.setLayout(flowLayout2);
    jPanel3.setLayout(borderLayout6);
    epAbout.setFont(new java.awt.Font("Trebuchet MS", Font.PLAIN, 11));
    epAbout.setForeground(Color.gray);
    epAbout.setEditable(false);
    // The content type must be set before setText. Changing it installs a new editor kit and
    // document, which would discard any text set earlier.
    epAbout.setContentType("text/html");
    epTools.setFont(new java.awt.Font("Trebuchet MS", Font.PLAIN, 11));
    epTools.setEditable(false);
    epTools.setContentType("text/html");
    epLicence.setFont(new java.awt.Font("Trebuchet MS", Font.PLAIN, 11));
    epLicence.setEditable(false);
    epLicence.setContentType("text/html");
    // Tabs appear in insertion order: logo, tools, licence.
    jTabbedPane1.add(pImage, "eMM");
    jTabbedPane1.add(jPanel1, "Herramientas");
    jTabbedPane1.add(jPanel2, "Licencia");
    pButtons.add(bAccept);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(pButtons, BorderLayout.SOUTH);
    jPanel1.add(epTools, BorderLayout.CENTER);
    jPanel2.add(epLicence, BorderLayout.CENTER);
    pImage.add(pData, BorderLayout.CENTER);
    pImage.add(lLogo, BorderLayout.NORTH);
    pData.add(jPanel4, BorderLayout.NORTH);
    pData.add(jPanel3, BorderLayout.CENTER);
    // Only the first tab's text is wrapped in a scroll pane. The tools and licence panes sit
    // directly in their panels.
    jScrollPane1.getViewport().add(epAbout);
    jPanel4.add(jLabel3, null);
    jPanel3.add(jScrollPane1, BorderLayout.CENTER);
    // Because the frame is not resizable, its size is whatever pack computes from the content.
    this.setResizable(false);

    // sAbout is reused to build all three pane texts and is reset to an empty string before each
    // one.
    String sAbout = "";
    sAbout += "Versi" + "ó" + "n 1.0.0" + "<br>";
    sAbout += "" + "<br>";
    sAbout += "" + "© 2004-2006 Example Software" + "<br>";
    sAbout += "<a href='http://www.vendor.example'>www.vendor.example</a>" +
        "<br>";
    epAbout.setText(sAbout);

    sAbout = "";
    sAbout += "Example Software" + " usa y recomienda:" + "<br>";
    sAbout += "" + "<br>";
    sAbout += "JBuilder 2006" + "<br>";
    sAbout += "<a href='http://www.borland.com'>www.borland.com</a>" +
        "<br><br>";
    sAbout += "Firebird 2.0" + "<br>";
    sAbout += "<a href='http://www.firebirdsql.org'>www.firebirdsql.org</a>" +
        "<br><br>";
    sAbout += "Jaybird 2.0 (JDBC for Firebird)" + "<br>";
    sAbout += "<a href='http://www.firebirdsql.org'>www.firebirdsql.org</a>" +
        "<br><br>";
    sAbout += "Jakarta Commons" + "<br>";
    sAbout +=
        "<a href='http://jakarta.apache.org'>http://jakarta.apache.org</a>" +
        "<br><br>";
    epTools.setText(sAbout);

    sAbout = "";
    sAbout += "Aplica la licencia que se encuentra en www.vendor.example" +
        "<br>";
    sAbout += "" + "<br>";
    epLicence.setText(sAbout);
  }

  /**
   * Standalone entry point: it builds, packs and shows the window without any owner frame.
   */
  public static void main(String[] args) {
    FAbout fAbout = new FAbout();
    fAbout.pack();
    fAbout.setVisible(true);
  }

  /**
   * Disposing matches the frame's default close operation, so Aceptar and the title-bar close
   * behave the same way.
   */
  public void acceptAbout(ActionEvent e) {
    this.dispose();
  }

}
