/*
 * Passes every action event it receives to loginSystem on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alLogin implements ActionListener
{ FMain adaptee;
	alLogin(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.loginSystem(e);	}
}
