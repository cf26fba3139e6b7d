package quaridor.referboss;

import java.util.List;

/**
 * Request body for BossApi.refer, turned into JSON by Gson so that each field name is a JSON key;
 * campaign_name is always empty and medium always 1.
 */
class Reference {

    public static final String CAMPAIGN_NONE = "";
    public static final int MEDIUM_MOBILE = 1;
    final List<Candidate> actions;
    final String base_url;
    final String redirect_url;
    final String campaign_name;
    final String source;
    final String keyword;
    final int medium;

    public Reference(String base_url, String redirect_url, List<Candidate> actions, String source, String keyword) {
        this.base_url = base_url;
        // Gson omits null fields by default, so a null redirect_url or keyword is left out of the
        // request.
        this.redirect_url = redirect_url;
        this.actions = actions;
        this.source = source;
        this.keyword = keyword;
        this.campaign_name = CAMPAIGN_NONE;
        this.medium = MEDIUM_MOBILE;
    }
}
