/*
 * Passes every action event it receives to showOptions on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alOptions implements ActionListener
{ FMain adaptee;
	alOptions(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showOptions(e);	}
}
