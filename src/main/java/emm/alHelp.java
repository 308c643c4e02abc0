/*
 * Passes every action event it receives to showHelp on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alHelp implements ActionListener
{ FMain adaptee;
	alHelp(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showHelp(e);	}
}
