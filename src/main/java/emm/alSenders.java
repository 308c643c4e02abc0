/*
 * Passes every action event it receives to showSenders on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alSenders implements ActionListener
{ FMain adaptee;
	alSenders(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showSenders(e);	}
}
