/*
 * Passes every action event it receives to showUsers on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alUsers implements ActionListener
{ FMain adaptee;
	alUsers(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showUsers(e);	}
}
