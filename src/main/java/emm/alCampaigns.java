/*
 * Passes every action event it receives to showCampaigns on the FMain given when it was built.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alCampaigns implements ActionListener
{ FMain adaptee;
	alCampaigns(FMain adaptee)
	{ this.adaptee = adaptee;	}
	public void actionPerformed(ActionEvent e)
	{ adaptee.showCampaigns(e);	}
}
