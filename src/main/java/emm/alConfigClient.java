/*
 * Passes every action event it receives to showConfigClient on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alConfigClient implements ActionListener
{ FMain adaptee;
	alConfigClient(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showConfigClient(e);	}
}
