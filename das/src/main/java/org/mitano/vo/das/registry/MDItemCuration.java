/*
 * Holds curation details for a registry entry as plain strings with getters and setters. These
 * cover the publisher and its ID, description and reference URL; the creator and logo; the
 * contributor; a date; a version; and a contact name and email. toString joins all eleven under
 * readable labels, one per line.
 */
package org.mitano.vo.das.registry;

public class MDItemCuration {
  /**
   * None of the fields is checked or parsed. The date and version keep whatever text a setter was
   * given.
   */
  private String publisher;
   private String publisherID;
   private String publisherdescription;
   private String publisherreferenceurl;
   private String creator;
   private String creatorlogo;
   private String contributor;
   private String date;
   private String version;
   private String contactname;
   private String contactemail;
   /**
    * Every field starts as NOT PROVIDED, the same marker MDDataResource.getFieldDes uses. An unset
    * value therefore reads as that text instead of null.
    */
   public MDItemCuration(){
      publisher = "NOT PROVIDED";
      publisherID = "NOT PROVIDED";
      publisherdescription = "NOT PROVIDED";
      publisherreferenceurl = "NOT PROVIDED";
      creator = "NOT PROVIDED";
      creatorlogo = "NOT PROVIDED";
      contributor = "NOT PROVIDED";
      date = "NOT PROVIDED";
      version = "NOT PROVIDED";
      contactname = "NOT PROVIDED";
      contactemail = "NOT PROVIDED";
   }
    /**
     * Each entry begins with a newline, so the result starts with a line break and has none at the
     * end. A fresh object gives "\nPublisher:NOT PROVIDED" followed by ten similar lines.
     */
    public String toString(){
       return "\nPublisher:" + publisher +
               "\nPublisherID:" + publisherID +
               "\nPublisherDescription:" + publisherdescription +
               "\nPublisherReferenceUrl:" + publisherreferenceurl +
               "\nCreator:" + creator +
               "\nCreatorLogo:" + creatorlogo +
               "\nContributor:" + contributor +
               "\nDate:" + date +
               "\nVersion:" + version +
               "\nContactName:" + contactname +
               "\nContactEmail:" + contactemail ;
       }


    /**
     * Getters return the stored string unchanged, so a field set to null returns null and prints
     * as "null" in toString.
     */
    public String getContactemail() {
        return contactemail;
    }

    public void setContactemail(String contactemail) {
        this.contactemail = contactemail;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContributor() {
        return contributor;
    }

    public void setContributor(String contributor) {
        this.contributor = contributor;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorlogo() {
        return creatorlogo;
    }

    public void setCreatorlogo(String creatorlogo) {
        this.creatorlogo = creatorlogo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherID() {
        return publisherID;
    }

    public void setPublisherID(String publisherID) {
        this.publisherID = publisherID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPublisherdescription() {
        return publisherdescription;
    }

    public void setPublisherdescription(String publisherdescription) {
        this.publisherdescription = publisherdescription;
    }

    public String getPublisherreferenceurl() {
        return publisherreferenceurl;
    }

    public void setPublisherreferenceurl(String publisherreferenceurl) {
        this.publisherreferenceurl = publisherreferenceurl;
    }
}
