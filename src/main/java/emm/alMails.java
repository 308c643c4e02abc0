/*
 * Passes every action event it receives to showMails on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alMails implements ActionListener
{ FMain adaptee;
	alMails(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showMails(e);	}
}
