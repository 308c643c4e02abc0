/*
 * Builds one shared database module: a connection, the query sets the mail forms edit or read, and
 * parameter rows that choose which mail, sender, contact, campaign or list the filtered queries
 * return. The constructor runs jbInit, which declares connection, SQL and column types, and then
 * customizeDM, which adds the resolver, target tables, row ids and headings. customizeDM looks
 * columns up by name, so it only works after jbInit has attached them. Callers share the one
 * instance from getDataModule, and the filtered queries read their ids from prId when they run,
 * the same ids the insert handlers copy into new child rows.
 */
package emm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

public class DMMail implements DataModule {

    /**
     * Holds the single instance once getDataModule has built it and is null until then.
     */
    static private DMMail myDM;

    /**
     * The one connection used by every set and by qrGeneral.
     */
    Database db = new Database();

    /**
     * Editable full-table sets run from here to dsLists: each loads every row of its table in a
     * fixed order and writes back through qrGeneral.
     */
    QueryDataSet dsRecipientTypes = new QueryDataSet();
    QueryDataSet dsMails = new QueryDataSet();
    QueryDataSet dsSenders = new QueryDataSet();
    QueryDataSet dsCampaigns = new QueryDataSet();
    QueryDataSet dsContacts = new QueryDataSet();
    QueryDataSet dsLists = new QueryDataSet();
    /**
     * Child sets filtered by a parent id taken from prId; they are editable, and their hidden
     * parent-key column is filled when a row is inserted.
     */
    QueryDataSet dsRecipientsPerMail = new QueryDataSet();
    QueryDataSet dsAttachmentsPerMail = new QueryDataSet();
    QueryDataSet dsListContactsPerList = new QueryDataSet();
    /**
     * Log entries of one campaign, chosen by IDCAMPAIGN in prId and kept read-only.
     */
    QueryDataSet dsCampaignLogPerCampaign = new QueryDataSet();
    /**
     * Lookup sets with no resolver: each reads a few columns for one id, or for one list, held in
     * prId.
     */
    QueryDataSet dsMailPerId = new QueryDataSet();
    QueryDataSet dsSenderPerId = new QueryDataSet();
    QueryDataSet dsContactPerId = new QueryDataSet();
    QueryDataSet dsCampaignPerId = new QueryDataSet();
    QueryDataSet dsSenderPerMail = new QueryDataSet();
    QueryDataSet dsContactsToSend = new QueryDataSet();
    /**
     * Holds an INSERT into CAMPAIGNLOG rather than a SELECT; its values come from prCampaignLog.
     */
    QueryDataSet iCampaignLog = new QueryDataSet();

    /**
     * Parameter row shared by every filtered query: its columns are named IDMAIL, IDSENDER,
     * IDCONTACT, IDCAMPAIGN and IDLIST, matching the placeholders in the SQL. Because all those
     * queries share it, changing IDMAIL changes what recipients, attachments, the mail lookup and
     * the sender-per-mail lookup all return.
     */
    ParameterRow prId = new ParameterRow();
    Column colIdMail = new Column();
    Column colIdSender = new Column();
    Column colIdContact = new Column();
    Column colIdCampaign = new Column();
    Column colIdList = new Column();
    /**
     * Parameters for the log insert, one column per placeholder; it is separate from prId, so
     * filling a log entry does not move the other sets to another mail or list.
     */
    ParameterRow prCampaignLog = new ParameterRow();
    Column colLogIdCampaign = new Column();
    Column colLogIdContact = new Column();
    Column colLogIdUser = new Column();
    Column colLogErrorType = new Column();
    Column colLogErrorMessage = new Column();

    /**
     * Column definitions for the editable sets; with MetaDataUpdate.NONE those sets keep these
     * names and types rather than refreshing column properties from the server.
     */
    Column colRecipientTypeId = new Column();
    Column colRecipientTypeDescription = new Column();
    Column colMailId = new Column();
    Column colMailSender = new Column();
    Column colMailSubject = new Column();
    Column colMailBodyText = new Column();
    Column colMailBodyHtml = new Column();
    /**
     * Declared as SHORT to match the table; customizeDM later switches it to BOOLEAN.
     */
    Column colMailReturnReceipt = new Column();
    Column colSenderId = new Column();
    Column colSenderName = new Column();
    Column colSenderEmailFrom = new Column();
    Column colSenderEmailReplyTo = new Column();
    Column colSenderEmailBounce = new Column();
    Column colSenderServer = new Column();
    Column colSenderPort = new Column();
    Column colSenderUserName = new Column();
    Column colSenderPassKey = new Column();
    Column colCampaignId = new Column();
    Column colCampaignName = new Column();
    Column colCampaignMail = new Column();
    Column colCampaignList = new Column();
    Column colContactId = new Column();
    Column colContactEmail = new Column();
    Column colContactFirstName = new Column();
    Column colContactLastName = new Column();
    Column colContactOrganization = new Column();
    Column colContactCountry = new Column();
    Column colContactCity = new Column();
    Column colContactText01 = new Column();
    Column colContactText02 = new Column();
    Column colContactText03 = new Column();
    Column colContactText04 = new Column();
    Column colContactText05 = new Column();
    Column colListId = new Column();
    Column colListName = new Column();
    Column colRecipientsPerMailId = new Column();
    Column colRecipientsPerMailMail = new Column();
    Column colRecipientsPerMailContact = new Column();
    Column colRecipientsPerMailEmail = new Column();
    Column colRecipientsPerMailType = new Column();
    Column colRecipientsPerMailTypeDescription = new Column();
    Column colAttachmentsPerMailId = new Column();
    Column colAttachmentsPerMailMail = new Column();
    Column colAttachmentsPerMailFileName = new Column();
    Column colListContactsPerListId = new Column();
    Column colListContactsPerListList = new Column();
    Column colListContactsPerListContact = new Column();
    Column colListContactsPerListEmail = new Column();
    /**
     * A STRING, because the log query returns text cut from the timestamp, not the timestamp
     * itself.
     */
    Column colCampaignLogDate = new Column();
    Column colCampaignLogEmail = new Column();
    Column colCampaignLogErrorType = new Column();
    Column colCampaignLogErrorMessage = new Column();
    Column colCampaignLogUser = new Column();
    /**
     * The only declared column of dsMailPerId; the rest come from its query, and this one exists
     * so customizeDM can retype it before the set opens.
     */
    Column colMailPerIdReturnReceipt = new Column();
    /**
     * The single resolver that writes changes back for nine sets; each set's table name and row-id
     * column tell it which table and which stored row to change.
     */
    QueryResolver qrGeneral = new QueryResolver();

    public DMMail() {
        try {
            jbInit();
            customizeDM();
        } catch (Exception e) {
            // The trace is printed before the rethrow, so the cause shows even if a caller catches
            // the RuntimeException quietly.
            e.printStackTrace();
            // A module that could not be set up is not returned, so getDataModule does not keep it.
            throw new RuntimeException(e);
        }
    }
    /**
     * Configures the connection, the SQL of each set and the columns of each set and parameter
     * row; the column arrays are attached at the end, after every query text is set.
     */
    private void jbInit() throws Exception {
        // Connection through the JDBC driver class named in the last argument; the URL points at a
        // database on the local machine, so every set reads and writes there.
        db.setConnection(new com.borland.dx.sql.dataset.ConnectionDescriptor("jdbc:firebirdsql:localhost:dev-emm-2.0", "sysdba", "DB_PASSWORD", false, "org.firebirdsql.jdbc.FBDriver"));
        // All five id parameters are INT, so ids put into prId are compared as integers against
        // the key columns.
        colIdMail.setColumnName("IDMAIL");
        colIdMail.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdSender.setColumnName("IDSENDER");
        colIdSender.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdContact.setColumnName("IDCONTACT");
        colIdContact.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdCampaign.setColumnName("IDCAMPAIGN");
        colIdCampaign.setDataType(com.borland.dx.dataset.Variant.INT);
        colIdList.setColumnName("IDLIST");
        colIdList.setDataType(com.borland.dx.dataset.Variant.INT);
        // Log parameters: campaign, contact, user and error type are INT, the message is STRING,
        // one for each placeholder of the insert.
        colLogIdCampaign.setColumnName("IDCAMPAIGN");
        colLogIdCampaign.setDataType(com.borland.dx.dataset.Variant.INT);
        colLogIdContact.setColumnName("IDCONTACT");
        colLogIdContact.setDataType(com.borland.dx.dataset.Variant.INT);
        colLogIdUser.setColumnName("IDUSER");
        colLogIdUser.setDataType(com.borland.dx.dataset.Variant.INT);
        colLogErrorType.setColumnName("ERRORTYPE");
        colLogErrorType.setDataType(com.borland.dx.dataset.Variant.INT);
        colLogErrorMessage.setColumnName("ERRORMESSAGE");
        colLogErrorMessage.setDataType(com.borland.dx.dataset.Variant.STRING);
        // NONE keeps the declared columns; every editable set and the log use it, while the lookup
        // sets and iCampaignLog do not.
        dsRecipientTypes.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // The fourth argument makes the query run when the set opens, and Load.ALL fetches all
        // rows at once; every descriptor here uses the same pair.
        dsRecipientTypes.setQuery(new QueryDescriptor(db, "SELECT IDRECIPIENTTYPE, DESCRIPTION \nFROM RECIPIENTTYPES \nORDER BY IDRECIPIENTTYPE", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colRecipientTypeId.setColumnName("IDRECIPIENTTYPE");
        colRecipientTypeId.setDataType(com.borland.dx.dataset.Variant.INT);
        colRecipientTypeDescription.setColumnName("DESCRIPTION");
        colRecipientTypeDescription.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsMails.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // Rows come in subject order; IDMAIL is fetched first, hidden later, and still marks each
        // row for the resolver.
        dsMails.setQuery(new QueryDescriptor(db, "SELECT IDMAIL, FKSENDER, SUBJECT, BODYTEXT, BODYHTML, RETURNRECEIPT \nFROM MAILS \nORDER BY SUBJECT", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colMailId.setColumnName("IDMAIL");
        colMailId.setDataType(com.borland.dx.dataset.Variant.INT);
        colMailSender.setColumnName("FKSENDER");
        colMailSender.setDataType(com.borland.dx.dataset.Variant.INT);
        colMailSubject.setColumnName("SUBJECT");
        colMailSubject.setDataType(com.borland.dx.dataset.Variant.STRING);
        colMailBodyText.setColumnName("BODYTEXT");
        colMailBodyText.setDataType(com.borland.dx.dataset.Variant.STRING);
        colMailBodyHtml.setColumnName("BODYHTML");
        colMailBodyHtml.setDataType(com.borland.dx.dataset.Variant.STRING);
        colMailReturnReceipt.setColumnName("RETURNRECEIPT");
        colMailReturnReceipt.setDataType(com.borland.dx.dataset.Variant.SHORT);
        dsSenders.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // The sender's SMTP fields live in this same table, so editing a row here changes what
        // dsSenderPerMail returns for every mail that uses this sender.
        dsSenders.setQuery(new QueryDescriptor(db, "SELECT IDSENDER, SENDERNAME, EMAILFROM, EMAILREPLYTO, EMAILBOUNCE, SERVER, PORT, USERNAME, PASSKEY \nFROM SENDERS \nORDER BY SENDERNAME", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colSenderId.setColumnName("IDSENDER");
        colSenderId.setDataType(com.borland.dx.dataset.Variant.INT);
        colSenderName.setColumnName("SENDERNAME");
        colSenderName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderEmailFrom.setColumnName("EMAILFROM");
        colSenderEmailFrom.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderEmailReplyTo.setColumnName("EMAILREPLYTO");
        colSenderEmailReplyTo.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderEmailBounce.setColumnName("EMAILBOUNCE");
        colSenderEmailBounce.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderServer.setColumnName("SERVER");
        colSenderServer.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderPort.setColumnName("PORT");
        // PORT is the only numeric sender field; the others are text.
        colSenderPort.setDataType(com.borland.dx.dataset.Variant.INT);
        colSenderUserName.setColumnName("USERNAME");
        colSenderUserName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colSenderPassKey.setColumnName("PASSKEY");
        colSenderPassKey.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsCampaigns.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // FKMAIL and FKLIST tie a campaign to one mail and one list; dsCampaignPerId reads the
        // same pair for a single campaign.
        dsCampaigns.setQuery(new QueryDescriptor(db, "SELECT IDCAMPAIGN, CAMPAIGNNAME, FKMAIL, FKLIST \nFROM CAMPAIGNS \nORDER BY CAMPAIGNNAME", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colCampaignId.setColumnName("IDCAMPAIGN");
        colCampaignId.setDataType(com.borland.dx.dataset.Variant.INT);
        colCampaignName.setColumnName("CAMPAIGNNAME");
        colCampaignName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colCampaignMail.setColumnName("FKMAIL");
        colCampaignMail.setDataType(com.borland.dx.dataset.Variant.INT);
        colCampaignList.setColumnName("FKLIST");
        colCampaignList.setDataType(com.borland.dx.dataset.Variant.INT);
        dsContacts.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsContacts.setQuery(new QueryDescriptor(db, "SELECT IDCONTACT, EMAIL, FIRSTNAME, LASTNAME, ORGANIZATION, COUNTRY, CITY, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05 \nFROM CONTACTS \nORDER BY EMAIL", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colContactId.setColumnName("IDCONTACT");
        colContactId.setDataType(com.borland.dx.dataset.Variant.INT);
        colContactEmail.setColumnName("EMAIL");
        colContactEmail.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactFirstName.setColumnName("FIRSTNAME");
        colContactFirstName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactLastName.setColumnName("LASTNAME");
        colContactLastName.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactOrganization.setColumnName("ORGANIZATION");
        colContactOrganization.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactCountry.setColumnName("COUNTRY");
        colContactCountry.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactCity.setColumnName("CITY");
        colContactCity.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactText01.setColumnName("TEXT01");
        colContactText01.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactText02.setColumnName("TEXT02");
        colContactText02.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactText03.setColumnName("TEXT03");
        colContactText03.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactText04.setColumnName("TEXT04");
        colContactText04.setDataType(com.borland.dx.dataset.Variant.STRING);
        colContactText05.setColumnName("TEXT05");
        colContactText05.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsLists.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        dsLists.setQuery(new QueryDescriptor(db, "SELECT IDLIST, LISTNAME \nFROM LISTS \nORDER BY LISTNAME", null, true, com.borland.dx.sql.dataset.Load.ALL));
        colListId.setColumnName("IDLIST");
        colListId.setDataType(com.borland.dx.dataset.Variant.INT);
        colListName.setColumnName("LISTNAME");
        colListName.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsRecipientsPerMail.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // LEFT JOINs keep a recipient even when its contact or type row is missing, with EMAIL or
        // RECIPIENTTYPE then null; rows come grouped by type, then by address. Only RECIPIENTS
        // columns are written back, since that is the table name set later and the joined columns
        // are made read-only.
        dsRecipientsPerMail.setQuery(new QueryDescriptor(db, "SELECT R.IDRECIPIENT, R.FKMAIL, R.FKCONTACT, C.EMAIL, R.FKRECIPIENTTYPE, RT.DESCRIPTION AS RECIPIENTTYPE \nFROM RECIPIENTS R \n LEFT JOIN CONTACTS C ON (R.FKCONTACT = C.IDCONTACT) \n LEFT JOIN RECIPIENTTYPES RT ON (R.FKRECIPIENTTYPE = RT.IDRECIPIENTTYPE) \nWHERE R.FKMAIL = :IDMAIL \nORDER BY R.FKRECIPIENTTYPE, C.EMAIL", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colRecipientsPerMailId.setColumnName("IDRECIPIENT");
        colRecipientsPerMailId.setDataType(com.borland.dx.dataset.Variant.INT);
        colRecipientsPerMailMail.setColumnName("FKMAIL");
        colRecipientsPerMailMail.setDataType(com.borland.dx.dataset.Variant.INT);
        colRecipientsPerMailContact.setColumnName("FKCONTACT");
        colRecipientsPerMailContact.setDataType(com.borland.dx.dataset.Variant.INT);
        colRecipientsPerMailEmail.setColumnName("EMAIL");
        colRecipientsPerMailEmail.setDataType(com.borland.dx.dataset.Variant.STRING);
        colRecipientsPerMailType.setColumnName("FKRECIPIENTTYPE");
        colRecipientsPerMailType.setDataType(com.borland.dx.dataset.Variant.INT);
        colRecipientsPerMailTypeDescription.setColumnName("RECIPIENTTYPE");
        colRecipientsPerMailTypeDescription.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsAttachmentsPerMail.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // Filters on the same IDMAIL as dsRecipientsPerMail, so both always follow the same mail.
        dsAttachmentsPerMail.setQuery(new QueryDescriptor(db, "SELECT IDATTACHMENT, FKMAIL, FILENAME \nFROM ATTACHMENTS \nWHERE FKMAIL = :IDMAIL \nORDER BY FILENAME", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colAttachmentsPerMailId.setColumnName("IDATTACHMENT");
        colAttachmentsPerMailId.setDataType(com.borland.dx.dataset.Variant.INT);
        colAttachmentsPerMailMail.setColumnName("FKMAIL");
        colAttachmentsPerMailMail.setDataType(com.borland.dx.dataset.Variant.INT);
        colAttachmentsPerMailFileName.setColumnName("FILENAME");
        colAttachmentsPerMailFileName.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsListContactsPerList.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // The INNER JOIN drops list entries whose contact no longer exists, unlike the LEFT JOIN
        // used for recipients; the filter reads IDLIST from prId.
        dsListContactsPerList.setQuery(new QueryDescriptor(db, "SELECT LC.IDLISTCONTACT, LC.FKLIST, LC.FKCONTACT, C.EMAIL \nFROM LISTCONTACTS LC \n INNER JOIN CONTACTS C ON (LC.FKCONTACT = C.IDCONTACT) \nWHERE LC.FKLIST = :IDLIST \nORDER BY C.EMAIL", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colListContactsPerListId.setColumnName("IDLISTCONTACT");
        colListContactsPerListId.setDataType(com.borland.dx.dataset.Variant.INT);
        colListContactsPerListList.setColumnName("FKLIST");
        colListContactsPerListList.setDataType(com.borland.dx.dataset.Variant.INT);
        colListContactsPerListContact.setColumnName("FKCONTACT");
        colListContactsPerListContact.setDataType(com.borland.dx.dataset.Variant.INT);
        colListContactsPerListEmail.setColumnName("EMAIL");
        colListContactsPerListEmail.setDataType(com.borland.dx.dataset.Variant.STRING);
        dsCampaignLogPerCampaign.setMetaDataUpdate(com.borland.dx.sql.dataset.MetaDataUpdate.NONE);
        // Keeps the first 19 characters of the timestamp as text, which for the usual yyyy-mm-dd
        // hh:mm:ss form ends at the seconds. Sorting uses the raw LOGDATE, with IDCAMPAIGNLOG
        // ordering entries logged at the same moment; LEFT JOINs keep entries with no contact or
        // user.
        dsCampaignLogPerCampaign.setQuery(new QueryDescriptor(db, "SELECT SUBSTRING(CAST(L.LOGDATE AS VARCHAR(24)) FROM 1 FOR 19) AS LOGDATE, C.EMAIL, L.ERRORTYPE, L.ERRORMESSAGE, U.LOGIN \nFROM CAMPAIGNLOG L \n LEFT JOIN CONTACTS C ON (L.FKCONTACT = C.IDCONTACT) \n LEFT JOIN USERS U ON (L.FKUSER = U.IDUSER) \nWHERE L.FKCAMPAIGN = :IDCAMPAIGN \nORDER BY L.LOGDATE, L.IDCAMPAIGNLOG", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colCampaignLogDate.setColumnName("LOGDATE");
        colCampaignLogDate.setDataType(com.borland.dx.dataset.Variant.STRING);
        colCampaignLogEmail.setColumnName("EMAIL");
        colCampaignLogEmail.setDataType(com.borland.dx.dataset.Variant.STRING);
        colCampaignLogErrorType.setColumnName("ERRORTYPE");
        colCampaignLogErrorType.setDataType(com.borland.dx.dataset.Variant.INT);
        colCampaignLogErrorMessage.setColumnName("ERRORMESSAGE");
        colCampaignLogErrorMessage.setDataType(com.borland.dx.dataset.Variant.STRING);
        colCampaignLogUser.setColumnName("LOGIN");
        colCampaignLogUser.setDataType(com.borland.dx.dataset.Variant.STRING);
        // Reads one mail's content by IDMAIL and gives no row for an unknown id; apart from
        // RETURNRECEIPT, its column types follow the database.
        dsMailPerId.setQuery(new QueryDescriptor(db, "SELECT FKSENDER, SUBJECT, BODYHTML, BODYTEXT, RETURNRECEIPT \nFROM MAILS \nWHERE IDMAIL = :IDMAIL", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        colMailPerIdReturnReceipt.setColumnName("RETURNRECEIPT");
        colMailPerIdReturnReceipt.setDataType(com.borland.dx.dataset.Variant.SHORT);
        // Name, from and reply-to address for the IDSENDER in prId; the server settings are not
        // here but in dsSenderPerMail.
        dsSenderPerId.setQuery(new QueryDescriptor(db, "SELECT EMAILFROM, SENDERNAME, EMAILREPLYTO \nFROM SENDERS \nWHERE IDSENDER = :IDSENDER", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        // One contact's address; empty when IDCONTACT matches no contact.
        dsContactPerId.setQuery(new QueryDescriptor(db, "SELECT EMAIL \nFROM CONTACTS \nWHERE IDCONTACT = :IDCONTACT", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        // Mail and list of one campaign; these two values fit the IDMAIL and IDLIST columns of
        // prId.
        dsCampaignPerId.setQuery(new QueryDescriptor(db, "SELECT FKMAIL, FKLIST \nFROM CAMPAIGNS \nWHERE IDCAMPAIGN = :IDCAMPAIGN", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        // Goes from a mail to its sender's bounce address, server, port and login; the INNER JOIN
        // gives no row when the mail has no matching sender.
        dsSenderPerMail.setQuery(new QueryDescriptor(db, "SELECT S.EMAILBOUNCE, S.SERVER, S.PORT, S.USERNAME, S.PASSKEY \nFROM MAILS M \n INNER JOIN SENDERS S ON (M.FKSENDER = S.IDSENDER) \nWHERE M.IDMAIL = :IDMAIL", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        // DISTINCT yields each contact once even if the list holds it twice: entries for contacts
        // 7, 7 and 9 give two rows, 7 and 9, sorted by address.
        dsContactsToSend.setQuery(new QueryDescriptor(db, "SELECT DISTINCT C.IDCONTACT, C.EMAIL \nFROM LISTCONTACTS LC \n INNER JOIN CONTACTS C ON (LC.FKCONTACT = C.IDCONTACT) \nWHERE LC.FKLIST = :IDLIST \nORDER BY C.EMAIL", prId, true, com.borland.dx.sql.dataset.Load.ALL));
        // A scalar subquery with no matching row yields null, so an IDUSER missing from USERS is
        // stored as a null FKUSER.
        iCampaignLog.setQuery(new QueryDescriptor(db, "INSERT INTO CAMPAIGNLOG (FKCAMPAIGN, FKCONTACT, FKUSER, ERRORTYPE, ERRORMESSAGE) \nVALUES (:IDCAMPAIGN, :IDCONTACT, (SELECT IDUSER FROM USERS WHERE IDUSER = :IDUSER), :ERRORTYPE, :ERRORMESSAGE)", prCampaignLog, true, com.borland.dx.sql.dataset.Load.ALL));
        // Writes go through the same connection the queries read from.
        qrGeneral.setDatabase(db);
        qrGeneral.setUpdateMode(2);
        // Attaching the columns gives prId its five named values; their order here is the row's
        // order, not any query's.
        prId.setColumns(new Column[] {colIdMail, colIdSender, colIdContact, colIdCampaign, colIdList});
        prCampaignLog.setColumns(new Column[] {colLogIdCampaign, colLogIdContact, colLogIdUser, colLogErrorType, colLogErrorMessage});
        // Each array fixes which columns a set has and in what order; customizeDM relies on these
        // names in every getColumn call.
        dsRecipientTypes.setColumns(new Column[] {colRecipientTypeId, colRecipientTypeDescription});
        dsMails.setColumns(new Column[] {colMailId, colMailSender, colMailSubject, colMailBodyText, colMailBodyHtml, colMailReturnReceipt});
        dsSenders.setColumns(new Column[] {colSenderId, colSenderName, colSenderEmailFrom, colSenderEmailReplyTo, colSenderEmailBounce, colSenderServer, colSenderPort, colSenderUserName, colSenderPassKey});
        dsCampaigns.setColumns(new Column[] {colCampaignId, colCampaignName, colCampaignMail, colCampaignList});
        dsContacts.setColumns(new Column[] {colContactId, colContactEmail, colContactFirstName, colContactLastName, colContactOrganization, colContactCountry, colContactCity, colContactText01, colContactText02, colContactText03, colContactText04, colContactText05});
        dsLists.setColumns(new Column[] {colListId, colListName});
        dsRecipientsPerMail.setColumns(new Column[] {colRecipientsPerMailId, colRecipientsPerMailMail, colRecipientsPerMailContact, colRecipientsPerMailEmail, colRecipientsPerMailType, colRecipientsPerMailTypeDescription});
        dsAttachmentsPerMail.setColumns(new Column[] {colAttachmentsPerMailId, colAttachmentsPerMailMail, colAttachmentsPerMailFileName});
        dsListContactsPerList.setColumns(new Column[] {colListContactsPerListId, colListContactsPerListList, colListContactsPerListContact, colListContactsPerListEmail});
        dsCampaignLogPerCampaign.setColumns(new Column[] {colCampaignLogDate, colCampaignLogEmail, colCampaignLogErrorType, colCampaignLogErrorMessage, colCampaignLogUser});
        dsMailPerId.setColumns(new Column[] {colMailPerIdReturnReceipt});
        // Edit listeners go only on the three child sets, the same three whose parent key the
        // _inserted methods below fill.
        dsRecipientsPerMail.addEditListener(new DMMail_dsRecipientsPerMail_editAdapter(this));
        dsAttachmentsPerMail.addEditListener(new DMMail_dsAttachmentsPerMail_editAdapter(this));
        dsListContactsPerList.addEditListener(new DMMail_dsListContactsPerList_editAdapter(this));
    }

    /**
     * Sets what the grids and the resolver need: resolver, table, row-id columns, visibility,
     * width and caption. Each call sets the same values, so running it again changes nothing.
     */
    public void customizeDM() {

        // Nine sets share qrGeneral; the log, the lookups and iCampaignLog get no resolver here,
        // so their changes are never written back through it.
        dsRecipientTypes.setResolver(qrGeneral);
        dsMails.setResolver(qrGeneral);
        dsSenders.setResolver(qrGeneral);
        dsCampaigns.setResolver(qrGeneral);
        dsContacts.setResolver(qrGeneral);
        dsLists.setResolver(qrGeneral);
        dsRecipientsPerMail.setResolver(qrGeneral);
        dsAttachmentsPerMail.setResolver(qrGeneral);
        dsListContactsPerList.setResolver(qrGeneral);

        // The resolver writes to this table; for the joined child queries it is the base table, so
        // only that table's own columns are written.
        dsRecipientTypes.setTableName("RECIPIENTTYPES");
        dsMails.setTableName("MAILS");
        dsSenders.setTableName("SENDERS");
        dsCampaigns.setTableName("CAMPAIGNS");
        dsContacts.setTableName("CONTACTS");
        dsLists.setTableName("LISTS");
        dsRecipientsPerMail.setTableName("RECIPIENTS");
        dsAttachmentsPerMail.setTableName("ATTACHMENTS");
        dsListContactsPerList.setTableName("LISTCONTACTS");

        // The row id is how the resolver finds the stored row on update or delete, so each
        // editable set marks its primary key; hiding it keeps it out of the grid while the
        // resolver still uses it.
        dsRecipientTypes.getColumn("IDRECIPIENTTYPE").setRowId(true);
        dsRecipientTypes.getColumn("IDRECIPIENTTYPE").setVisible(0);
        // Width is in characters and caption is the heading shown to users; every caption in this
        // method is in Spanish.
        dsRecipientTypes.getColumn("DESCRIPTION").setWidth(20);
        dsRecipientTypes.getColumn("DESCRIPTION").setCaption("Modo de Destino");

        dsMails.getColumn("IDMAIL").setRowId(true);
        dsMails.getColumn("IDMAIL").setVisible(0);
        // The table stores RETURNRECEIPT as SHORT; retyping it here, after jbInit, lets the column
        // be read and set as true or false.
        dsMails.getColumn("RETURNRECEIPT").setDataType(Variant.BOOLEAN);
        // FKSENDER shows the raw sender id; no lookup to sender names is set up in this module.
        dsMails.getColumn("FKSENDER").setWidth(8);
        dsMails.getColumn("SUBJECT").setWidth(25);
        dsMails.getColumn("BODYTEXT").setWidth(20);
        dsMails.getColumn("BODYHTML").setWidth(20);
        dsMails.getColumn("RETURNRECEIPT").setWidth(8);
        dsMails.getColumn("FKSENDER").setCaption("Remitente");
        dsMails.getColumn("SUBJECT").setCaption("Asunto");
        dsMails.getColumn("BODYTEXT").setCaption("Contenido Texto");
        dsMails.getColumn("BODYHTML").setCaption("Contenido HTML");
        dsMails.getColumn("RETURNRECEIPT").setCaption("¿Acuse de Recibo?");

        dsSenders.getColumn("IDSENDER").setRowId(true);
        dsSenders.getColumn("IDSENDER").setVisible(0);
        dsSenders.getColumn("SENDERNAME").setWidth(15);
        dsSenders.getColumn("EMAILFROM").setWidth(16);
        dsSenders.getColumn("EMAILREPLYTO").setWidth(16);
        dsSenders.getColumn("EMAILBOUNCE").setWidth(16);
        dsSenders.getColumn("SERVER").setWidth(14);
        dsSenders.getColumn("PORT").setWidth(6);
        dsSenders.getColumn("USERNAME").setWidth(12);
        dsSenders.getColumn("PASSKEY").setWidth(10);
        dsSenders.getColumn("SENDERNAME").setCaption("Nombre");
        dsSenders.getColumn("EMAILFROM").setCaption("Correo Remitente");
        dsSenders.getColumn("EMAILREPLYTO").setCaption("Responder a");
        dsSenders.getColumn("EMAILBOUNCE").setCaption("Correo de Rebote");
        dsSenders.getColumn("SERVER").setCaption("Servidor SMTP");
        dsSenders.getColumn("PORT").setCaption("Puerto");
        dsSenders.getColumn("USERNAME").setCaption("Usuario");
        dsSenders.getColumn("PASSKEY").setCaption("Clave");

        dsCampaigns.getColumn("IDCAMPAIGN").setRowId(true);
        dsCampaigns.getColumn("IDCAMPAIGN").setVisible(0);
        dsCampaigns.getColumn("CAMPAIGNNAME").setWidth(25);
        dsCampaigns.getColumn("FKMAIL").setWidth(8);
        dsCampaigns.getColumn("FKLIST").setWidth(8);
        dsCampaigns.getColumn("CAMPAIGNNAME").setCaption("Campaña");
        dsCampaigns.getColumn("FKMAIL").setCaption("Correo");
        dsCampaigns.getColumn("FKLIST").setCaption("Lista");

        dsContacts.getColumn("IDCONTACT").setRowId(true);
        dsContacts.getColumn("IDCONTACT").setVisible(0);
        dsContacts.getColumn("EMAIL").setWidth(20);
        dsContacts.getColumn("FIRSTNAME").setWidth(13);
        dsContacts.getColumn("LASTNAME").setWidth(13);
        dsContacts.getColumn("ORGANIZATION").setWidth(15);
        dsContacts.getColumn("COUNTRY").setWidth(10);
        dsContacts.getColumn("CITY").setWidth(10);
        dsContacts.getColumn("TEXT01").setWidth(10);
        dsContacts.getColumn("TEXT02").setWidth(10);
        dsContacts.getColumn("TEXT03").setWidth(10);
        dsContacts.getColumn("TEXT04").setWidth(10);
        dsContacts.getColumn("TEXT05").setWidth(10);
        dsContacts.getColumn("EMAIL").setCaption("Correo");
        dsContacts.getColumn("FIRSTNAME").setCaption("Nombres");
        dsContacts.getColumn("LASTNAME").setCaption("Apellidos");
        dsContacts.getColumn("ORGANIZATION").setCaption("Organización");
        dsContacts.getColumn("COUNTRY").setCaption("País");
        dsContacts.getColumn("CITY").setCaption("Ciudad");
        dsContacts.getColumn("TEXT01").setCaption("Texto 1");
        dsContacts.getColumn("TEXT02").setCaption("Texto 2");
        dsContacts.getColumn("TEXT03").setCaption("Texto 3");
        dsContacts.getColumn("TEXT04").setCaption("Texto 4");
        dsContacts.getColumn("TEXT05").setCaption("Texto 5");

        dsLists.getColumn("IDLIST").setRowId(true);
        dsLists.getColumn("IDLIST").setVisible(0);
        dsLists.getColumn("LISTNAME").setWidth(25);
        dsLists.getColumn("LISTNAME").setCaption("Lista");

        // EMAIL and RECIPIENTTYPE come from the joined tables: shown, never written.
        dsRecipientsPerMail.getColumn("IDRECIPIENT").setRowId(true);
        // FKMAIL is hidden because dsRecipientsPerMail_inserted fills it from prId, so the user
        // never picks the mail.
        dsRecipientsPerMail.getColumn("IDRECIPIENT").setVisible(0);
        dsRecipientsPerMail.getColumn("FKMAIL").setVisible(0);
        dsRecipientsPerMail.getColumn("EMAIL").setReadOnly(true);
        dsRecipientsPerMail.getColumn("RECIPIENTTYPE").setReadOnly(true);
        dsRecipientsPerMail.getColumn("FKCONTACT").setWidth(8);
        dsRecipientsPerMail.getColumn("EMAIL").setWidth(20);
        // FKRECIPIENTTYPE is edited as a number; the RECIPIENTTYPE description beside it comes
        // from the join and only changes when the set is read again.
        dsRecipientsPerMail.getColumn("FKRECIPIENTTYPE").setWidth(6);
        dsRecipientsPerMail.getColumn("RECIPIENTTYPE").setWidth(10);
        dsRecipientsPerMail.getColumn("FKCONTACT").setCaption("Contacto");
        dsRecipientsPerMail.getColumn("EMAIL").setCaption("Correo");
        dsRecipientsPerMail.getColumn("FKRECIPIENTTYPE").setCaption("Modo");
        dsRecipientsPerMail.getColumn("RECIPIENTTYPE").setCaption("Modo de Destino");

        dsAttachmentsPerMail.getColumn("IDATTACHMENT").setRowId(true);
        dsAttachmentsPerMail.getColumn("IDATTACHMENT").setVisible(0);
        // Hidden because dsAttachmentsPerMail_inserted fills it from prId.
        dsAttachmentsPerMail.getColumn("FKMAIL").setVisible(0);
        // FILENAME is the only visible column, and at 40 the widest in this module.
        dsAttachmentsPerMail.getColumn("FILENAME").setWidth(40);
        dsAttachmentsPerMail.getColumn("FILENAME").setCaption("Archivo");

        // EMAIL comes from CONTACTS: shown, never written.
        dsListContactsPerList.getColumn("IDLISTCONTACT").setRowId(true);
        dsListContactsPerList.getColumn("IDLISTCONTACT").setVisible(0);
        // Hidden because dsListContactsPerList_inserted fills it from prId's IDLIST.
        dsListContactsPerList.getColumn("FKLIST").setVisible(0);
        dsListContactsPerList.getColumn("EMAIL").setReadOnly(true);
        // A member is added by typing the contact id into FKCONTACT; EMAIL appears only when the
        // set is read again, and a row whose id matches no contact disappears then because of the
        // INNER JOIN.
        dsListContactsPerList.getColumn("FKCONTACT").setWidth(8);
        dsListContactsPerList.getColumn("EMAIL").setWidth(25);
        dsListContactsPerList.getColumn("FKCONTACT").setCaption("Contacto");
        dsListContactsPerList.getColumn("EMAIL").setCaption("Correo");

        // The log is only read: it has no resolver.
        dsCampaignLogPerCampaign.setEnableInsert(false);
        // With inserts and deletes off and every column read-only, the grid cannot change this
        // set; new entries come through iCampaignLog's insert.
        dsCampaignLogPerCampaign.setEnableDelete(false);
        dsCampaignLogPerCampaign.getColumn("LOGDATE").setReadOnly(true);
        dsCampaignLogPerCampaign.getColumn("EMAIL").setReadOnly(true);
        dsCampaignLogPerCampaign.getColumn("ERRORTYPE").setReadOnly(true);
        dsCampaignLogPerCampaign.getColumn("ERRORMESSAGE").setReadOnly(true);
        dsCampaignLogPerCampaign.getColumn("LOGIN").setReadOnly(true);
        dsCampaignLogPerCampaign.getColumn("LOGDATE").setWidth(16);
        dsCampaignLogPerCampaign.getColumn("EMAIL").setWidth(20);
        dsCampaignLogPerCampaign.getColumn("ERRORTYPE").setWidth(6);
        dsCampaignLogPerCampaign.getColumn("ERRORMESSAGE").setWidth(20);
        dsCampaignLogPerCampaign.getColumn("LOGIN").setWidth(10);
        dsCampaignLogPerCampaign.getColumn("LOGDATE").setCaption("Fecha");
        dsCampaignLogPerCampaign.getColumn("EMAIL").setCaption("Correo");
        dsCampaignLogPerCampaign.getColumn("ERRORTYPE").setCaption("Error");
        dsCampaignLogPerCampaign.getColumn("ERRORMESSAGE").setCaption("Mensaje");
        dsCampaignLogPerCampaign.getColumn("LOGIN").setCaption("Usuario");

        // Same SHORT-to-BOOLEAN change as on dsMails; getColumn finds RETURNRECEIPT only because
        // jbInit declared it for this set.
        dsMailPerId.getColumn("RETURNRECEIPT").setDataType(Variant.BOOLEAN);
    }

    // A new recipient belongs to the mail in prId
    void dsRecipientsPerMail_inserted(DataSet dataSet) {
        // Copies prId's IDMAIL into the new row: with 12 in prId the new recipient gets FKMAIL 12.
        // If prId has since moved to another mail, the row is saved under that other mail.
        dataSet.setInt("FKMAIL", prId.getInt("IDMAIL"));
    }

    // A new attachment belongs to the mail in prId
    void dsAttachmentsPerMail_inserted(DataSet dataSet) {
        // Same rule as for recipients: the attachment takes IDMAIL from prId at insert time, not
        // from rows already loaded.
        dataSet.setInt("FKMAIL", prId.getInt("IDMAIL"));
    }

    // A new list contact belongs to the list in prId
    void dsListContactsPerList_inserted(DataSet dataSet) {
        // Copies IDLIST, so with list 4 in prId the new entry gets FKLIST 4; prId's other ids are
        // not read.
        dataSet.setInt("FKLIST", prId.getInt("IDLIST"));
    }

    // Lazily created shared instance
    static public DMMail getDataModule() {
        // Every caller after the first gets this same object, and with it the same prId and sets;
        // after a failed build the next call constructs again.
        if (myDM == null) {
            myDM = new DMMail();
        }
        return myDM;
    }
}
