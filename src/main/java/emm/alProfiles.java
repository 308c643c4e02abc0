/*
 * Passes every action event it receives to showProfiles on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alProfiles implements ActionListener
{ FMain adaptee;
	alProfiles(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showProfiles(e);	}
}
