package unnamed

/** The ECG-clothes page's model: the page asks the server nothing yet. */
class EcgClothesModel
