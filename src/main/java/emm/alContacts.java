/*
 * Passes every action event it receives to showContacts on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alContacts implements ActionListener
{ FMain adaptee;
	alContacts(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showContacts(e);	}
}
