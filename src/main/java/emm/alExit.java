/*
 * Passes every action event it receives to exitSystem on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alExit implements ActionListener
{ FMain adaptee;
	alExit(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.exitSystem(e);	}
}
