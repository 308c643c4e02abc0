/*
 * Passes every action event it receives to showLicense on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alLicense implements ActionListener
{ FMain adaptee;
	alLicense(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showLicense(e);	}
}
