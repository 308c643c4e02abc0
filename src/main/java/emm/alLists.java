/*
 * Passes every action event it receives to showLists on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alLists implements ActionListener
{ FMain adaptee;
	alLists(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showLists(e);	}
}
