/*
 * Passes every action event it receives to showRecipientTypes on the FMain given when it was
 * built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alRecipientTypes implements ActionListener
{ FMain adaptee;
	alRecipientTypes(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showRecipientTypes(e);	}
}
