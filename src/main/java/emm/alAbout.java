/*
 * Passes every action event it receives to showAbout on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alAbout implements ActionListener
{ FMain adaptee;
	alAbout(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showAbout(e);	}
}
