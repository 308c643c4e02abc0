/*
 * Passes every action event it receives to showChangeLog on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alChangeLog implements ActionListener
{ FMain adaptee;
	alChangeLog(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showChangeLog(e);	}
}
